/*
 * Static helpers for the ride-start screen: sizing its top layout once the bottom views are
 * measured, getting location permission and then a weather report, showing permission dialogs, and
 * launching ride tracking. fetchWeatherReport checks the fine location permission. If the
 * permission is missing, it asks for it, sometimes after a rationale dialog, and returns null.
 * Once the permission is granted it calls requestWeatherReport, which picks the most accurate last
 * known fix and returns the Subscription of the weather call. startRiding requires the GPS
 * provider to be on. It starts the tracking service if needed, opens the tracking screen and
 * closes the activities below it. Several methods cast the activity to
 * StringResources.StringSupplier, so the activities passed in must implement it.
 */
package com.dalratix.myride.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.go_ride.GPSTrackingService;
import com.dalratix.myride.go_ride.RideTrackingActivity;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.model.openweather.ForeCast;
import com.dalratix.myride.model.openweather.OpenWeatherData;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.MyRideDialog;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Has only static members and a nested interface, so it is used without instances.
 */
public abstract class GoRideScreenHelper {
    /**
     * Request code for the app details settings screen opened from the never-ask dialog; the
     * result arrives in the activity's onActivityResult.
     */
    public static final int REQUEST_PERMISSION_SETTING = 22;
    /**
     * Request code shared by every location permission request in the weather flow; the permission
     * result callback sees this value.
     */
    public static final int PERMISSIONS_REQUEST_LOCATION_FOR_WEATHER = 1;

    /**
     * Grows the top constraint layout to fill the height left over by the surrounding views. The
     * listener stays attached until the bottom holder has a nonzero height, then removes itself,
     * so the sizing runs once. v must contain the three ids looked up below.
     */
    public static void setViewHolderHeight(Activity activity, View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ConstraintLayout myConstraintLayout = v.findViewById(R.id.top_view_constraint_layout);
                LinearLayout linearLayout = v.findViewById(R.id.fm_go_welcome_bottomHolderLL);
                Button goBT = v.findViewById(R.id.fm_go_welcome_goBT);
                // The bottom navigation height is subtracted only when the host is MainActivity;
                // otherwise it stays 0.
                int navHeight = 0;
                if (activity instanceof MainActivity) {
                    navHeight = ((MainActivity) activity).getBottomNavigationHeight();
                }

                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(displayMetrics);
                int screenH = displayMetrics.heightPixels;

                Rect r = new Rect();
                Window window = activity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(r);
                // The top of the visible display frame is taken as the status bar height.
                int statusBar = r.top;
                int actH = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

                ViewGroup.LayoutParams params = myConstraintLayout.getLayoutParams();

                float density = activity.getResources().getDisplayMetrics().density;
                double goBtSize = 64 * density;
                // An extra 8 dp is reserved only when the user is not logged in.
                int cardViewOffset = !(SharedPref.getLoggedInStatus(activity)) ? (int) (8 * density) : 0;

                Timber.d("onGlobalLayout: " + screenH + " " + actH + " " + statusBar + " " + linearLayout.getHeight() + " " + goBtSize + " " + getSoftButtonsBarHeight(activity));
                // A height of zero means the bottom holder is not measured yet, so the listener
                // waits for a later layout pass.
                if (linearLayout.getHeight() != 0) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    Timber.d("onGlobalLayout: " + screenH + " " + actH + " " + statusBar + " " + linearLayout.getHeight() + " " + goBtSize + " " + getSoftButtonsBarHeight(activity));
                    // Example: screenH 2000, actH 150, statusBar 60, holder 400, density 2 (so the
                    // button is 128), logged in (offset 0) and nav 120 gives
                    // 2000-150-60-400-128-0-120 = 1142. That value is applied only if it exceeds
                    // the current height, so the layout never shrinks.
                    int tempHeightOfConstraint = screenH - actH - statusBar
                            - (linearLayout.getHeight()) - (int) goBtSize - cardViewOffset - navHeight;
                    if (tempHeightOfConstraint > myConstraintLayout.getHeight()) {
                        params.height = tempHeightOfConstraint;
                        myConstraintLayout.requestLayout();
                    }
                    // The Go button fades in over 100 ms once sizing is done, whether or not the
                    // height changed.
                    goBT.animate().alpha(1).setStartDelay(0).setDuration(100);
                }

            }
        });
    }

    /**
     * Returns the difference between the real and the usable display heights, or 0 when there is
     * none or below API 17; here it only feeds the debug log.
     */
    private static int getSoftButtonsBarHeight(@NonNull Activity activity) {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    /**
     * Returns null when the permission is missing, because only a permission request is started.
     * Otherwise it returns whatever requestWeatherReport returns, which can also be null.
     */
    public static Subscription fetchWeatherReport(final AppCompatActivity activity, StringResources.StringSupplier stringSupplier, final MyRideService myRideService, final WeatherListener weatherListener) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, the request is made only if the user presses the
            // dialog's positive button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                fetchWeatherReportDialog(activity, stringSupplier, weatherListener, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                PERMISSIONS_REQUEST_LOCATION_FOR_WEATHER);
                    }
                });


            } else {
                // Request a location permission
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSIONS_REQUEST_LOCATION_FOR_WEATHER);
            }
            return null;
        } else {
            return requestWeatherReport(activity, myRideService, weatherListener);
        }
    }

    /**
     * Fragment variant: uses the fragment's permission calls, so the result is delivered to the
     * fragment. The weather fetch uses the host activity, which must implement StringSupplier for
     * the error path.
     */
    public static Subscription fetchWeatherReport(final Fragment fragment, StringResources.StringSupplier stringSupplier, final MyRideService myRideService, final WeatherListener weatherListener) {
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                fetchWeatherReportDialog(fragment.getContext(), stringSupplier, weatherListener, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        fragment.requestPermissions(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                PERMISSIONS_REQUEST_LOCATION_FOR_WEATHER);
                    }
                });


            } else {
                // Request a location permission
                fragment.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        PERMISSIONS_REQUEST_LOCATION_FOR_WEATHER);
            }
            return null;
        } else {
            return requestWeatherReport(fragment.getActivity(), myRideService, weatherListener);
        }
    }

    /**
     * Both the Deny button and any dismissal report a failure with an empty message; the positive
     * button runs the supplied permission request.
     */
    private static void fetchWeatherReportDialog(final Context context, final StringResources.StringSupplier stringSupplier, final WeatherListener weatherListener, final DialogInterface.OnClickListener grantPermissionOnClickListener) {

        final MyRideDialog myRideDialog = new MyRideDialog(
                context,
                stringSupplier.showString(StringKey.APP_NEED_GPS_PERMISSION),
                stringSupplier.showString(StringKey.APP_GPS_FOR_WEATHER_EXPLANATION));

        myRideDialog.setNegativeButton(stringSupplier.showString(StringKey.APP_DENY), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int i) {
                weatherListener.displayFailedToRetrieveWeather("");
            }
        });

        myRideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                weatherListener.displayFailedToRetrieveWeather("");
            }
        });

        myRideDialog.setPositiveButton(stringSupplier.showString(StringKey.APP_SHOW), grantPermissionOnClickListener);
        myRideDialog.show();
    }

    /**
     * Reports an empty failure message when there is no fix, and the server-issue string when the
     * call fails. A latitude of exactly 0 is treated as no fix. The activity is cast to
     * StringSupplier only on the error path.
     */
    public static Subscription requestWeatherReport(final Activity activity, final MyRideService myRideService, final WeatherListener weatherListener) {
        final Location location = getLastKnownLocation(activity);
        if (location != null && location.getLatitude() != 0) {
            // Coordinates are sent as decimal strings, with the response format "json"; the call
            // runs on the io scheduler and delivers results on the main thread.
            return myRideService.fetchWeather(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), "json", "YOUR_OPENWEATHER_API_KEY")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(openWeatherData -> {
                        // The listener is null-checked on this path but not in the dialog
                        // callbacks above.
                        if (weatherListener != null) {
                            weatherListener.displayWeather(openWeatherData);
                        }
                    }, throwable -> {
                        if (weatherListener != null) {
                            Timber.e("Could not display weather: " + throwable.getMessage());
                            weatherListener.displayFailedToRetrieveWeather(((StringResources.StringSupplier) activity).showString(StringKey.APP_SERVER_ISSUE));
                        }
                    });
        } else {
            if (weatherListener != null) {
                weatherListener.displayFailedToRetrieveWeather("");
            }
            return null;
        }
    }

    /**
     * Returns null without the permission or when no enabled provider has a cached fix. Otherwise
     * it keeps the fix with the smallest accuracy radius; for example, gps at 12 m beats network
     * at 30 m.
     */
    private static Location getLastKnownLocation(final Activity context) {
        Location bestLocation = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // true limits the list to providers that are currently enabled.
            List<String> providers = mLocationManager.getProviders(true);

            for (String provider : providers) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    // keep the most accurate last known location
                    bestLocation = l;
                }
            }
        }
        return bestLocation;
    }

    /**
     * For the permission library's rationale callback: OK lets the pending request proceed, and
     * Deny cancels it.
     */
    public static void showRationaleForFineLocationForGoRide(Context context, StringResources.StringSupplier stringSupplier, final PermissionRequest permissionRequest) {
        MyRideDialog myRideDialog = new MyRideDialog(
                context,
                stringSupplier.showString(StringKey.APP_NEED_TO_ALLOW_GPS),
                stringSupplier.showString(StringKey.APP_NEED_TO_ALLOW_GPS_EXPLANATION_DENIED));
        myRideDialog.setPositiveButton(stringSupplier.showString(StringKey.APP_OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                permissionRequest.proceed();
            }
        });
        myRideDialog.setNegativeButton(stringSupplier.showString(StringKey.APP_DENY), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                permissionRequest.cancel();
            }
        });
        myRideDialog.show();
    }

    /**
     * Used when the permission can no longer be requested in-app. Settings opens this package's
     * app details page with REQUEST_PERMISSION_SETTING, and Deny just closes the dialog.
     */
    public static void showNeverAskForFineLocationForGoRide(final BaseActivity activity) {
        MyRideDialog myRideDialog = new MyRideDialog(
                activity,
                activity.showString(StringKey.APP_NEED_TO_ALLOW_GPS),
                activity.showString(StringKey.APP_NEED_TO_ALLOW_GPS_EXPLANATION));
        myRideDialog.setPositiveButton(activity.showString(StringKey.APP_SETTINGS), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(i, REQUEST_PERMISSION_SETTING);
            }
        });
        myRideDialog.setNegativeButton(activity.showString(StringKey.APP_DENY), null);
        myRideDialog.show();
    }

    /**
     * If the GPS provider is off, it only shows a dialog linking to location settings and starts
     * nothing. The activity must implement StringSupplier. A non-null forecast is passed to the
     * service under "WEATHER_EXTRA".
     */
    public static void startRiding(Activity activity, ForeCast foreCast) {
        if (!isGpsEnabled(activity)) {
            StringResources.StringSupplier stringSupplier = (StringResources.StringSupplier) activity;
            MyRideDialog myRideDialog = new MyRideDialog(
                    activity,
                    stringSupplier.showString(StringKey.APP_LOCATION_DISABLED),
                    stringSupplier.showString(StringKey.APP_LOCATION_DISABLED_INFO));
            myRideDialog.setPositiveButton(stringSupplier.showString(StringKey.APP_LOCATION_SETTING),
                    (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    });
            myRideDialog.setNegativeButton(stringSupplier.showString(StringKey.APP_CANCEL), (dialog, which) -> {
            });
            myRideDialog.show();
        } else {
            // An already running service is left alone, so a new forecast is not delivered to it.
            if (!GPSTrackingService.isServiceRunning(activity)) {
                Intent intent = new Intent(activity, GPSTrackingService.class);
                if (foreCast != null) {
                    intent.putExtra("WEATHER_EXTRA", foreCast);
                }
                // From Android O the service is started with startForegroundService, which obliges
                // it to go foreground shortly after starting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                } else {
                    activity.getApplicationContext().startService(intent);
                }
            }


            // The tracking screen is started before finishAffinity closes this activity and the
            // ones below it in the task.
            activity.startActivity(RideTrackingActivity.createIntent(activity));
            activity.finishAffinity();
        }
    }

    /**
     * Only the GPS provider counts; network location alone returns false, as does a missing
     * LocationManager.
     */
    private static boolean isGpsEnabled(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * Weather callbacks, delivered on the main thread by requestWeatherReport. An empty errorMsg
     * marks a missing fix or a refused permission dialog.
     */
    public interface WeatherListener {
        void displayWeather(OpenWeatherData openWeatherData);

        void displayFailedToRetrieveWeather(String errorMsg);
    }
}
