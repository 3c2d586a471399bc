/*
 * Runs the fine-location permission check that comes before rideThisRoute on the ride details
 * screen. If the permission is already held, it calls rideThisRoute at once. Otherwise it either
 * shows the activity's rationale, handing it a request object to continue from, or asks the system
 * directly. The activity must forward its permission results to onRequestPermissionsResult, which
 * matches them by the same request code.
 */
package com.dalratix.myride.rides;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RideDetailsActivityPermissionsDispatcher {

    private static final int REQUEST_RIDETHISROUTE = 3;
    private static final String[] PERMISSION_RIDETHISROUTE = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    private RideDetailsActivityPermissionsDispatcher() {
    }

    static void rideThisRouteWithPermissionCheck(RideDetailsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RIDETHISROUTE)) {
            target.rideThisRoute();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RIDETHISROUTE)) {
                target.showRationaleForFineLocation(new RideDetailsActivityRideThisRoutePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_RIDETHISROUTE, REQUEST_RIDETHISROUTE);
            }
        }
    }

    static void onRequestPermissionsResult(RideDetailsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RIDETHISROUTE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.rideThisRoute();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RIDETHISROUTE)) {
                    target.showNeverAskForFineLocation();
                }
                break;
            default:
                break;
        }
    }

    private final static class RideDetailsActivityRideThisRoutePermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale doesn't keep the activity alive, and proceed does
         * nothing once the activity has been collected.
         */
        private final WeakReference<RideDetailsActivity> weakTarget;

        private RideDetailsActivityRideThisRoutePermissionRequest(RideDetailsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            RideDetailsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_RIDETHISROUTE, REQUEST_RIDETHISROUTE);
        }

        @Override
        public void cancel() {
        }
    }
}
