package com.dalratix.myride.helper;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import timber.log.Timber;

/**
 * Class for getting the end location of the ride, for end of trip
 *
 */
public class BikeLocation {

    /**
     * Permission request constant for getting locator
     */
    private final static int PERMISSIONS_REQUEST_LOCATION_FOR_LOCATOR = 1;

    /**
     * Context of the main activity this call is run from
     */
    private Context mContext;
    /**
     * The main activity this call is run from
     */
    private Activity mActivity;


    /**
     * Get context and activity from parent class init
     */
    public BikeLocation(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * Check permission for location and call to getLocationForLocator to get end point for ride
     *
     * @return Location - the end point of the ride
     */
    public Location checkLocationPermissionForTerms() {
        Location location;

        // Without both a context and an activity no permission check can be made, so null is
        // returned.
        if (mContext != null && mActivity != null) {
            // Continues if either fine or coarse location is granted. It stops only when both are
            // missing.
            if (ContextCompat.checkSelfPermission(mContext, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // When no rationale is to be shown, an error is logged. Either way a request is
                // started with code 1, this call returns null, and any grant only helps a later
                // call.
                if (!mActivity.shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                    Timber.e("Location permission is denied");
                }
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{ACCESS_FINE_LOCATION},
                        PERMISSIONS_REQUEST_LOCATION_FOR_LOCATOR);
                // No permission, return null
                return null;
            }
            location = getLocationForLocator();
        } else {
            location = null;
        }
        return location;
    }

    /**
     * Check permission and get last known location for end point
     *
     * @return Location if successful
     */
    // Check if the location is null and return null, or the actual location
    public Location getLocationForLocator() {
        // Permission is checked again just before reading the location, because
        // getLastKnownLocation needs fine or coarse location granted.
        if (ContextCompat.checkSelfPermission(mContext, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(mContext, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // The passive provider only gives a cached fix from earlier requests. No new fix
                // is requested, and the result may be null or old.
                Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                return location;
            }
        }
        return null;
    }
}
