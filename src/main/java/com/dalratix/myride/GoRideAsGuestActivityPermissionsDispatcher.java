/*
 * Runs a fine-location permission check before starting a ride. startRidingWithPermissionCheck
 * does one of three things: it calls startRiding, it hands the activity a request object to show a
 * rationale, or it asks the system for the permission. The system's answer must be passed back
 * through onRequestPermissionsResult with the same request code. The rationale request holds the
 * activity weakly, so a pending rationale does not keep it alive.
 */
package com.dalratix.myride;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GoRideAsGuestActivityPermissionsDispatcher {
  /**
   * Request code used when asking for the permission and matched in onRequestPermissionsResult;
   * any other code is ignored there.
   */
  private static final int REQUEST_STARTRIDING = 0;

  private static final String[] PERMISSION_STARTRIDING = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private GoRideAsGuestActivityPermissionsDispatcher() {
  }

  static void startRidingWithPermissionCheck(GoRideAsGuestActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRIDING)) {
      target.startRiding();
    } else {
      // Nothing is requested on this path unless the activity later calls proceed on the given
      // object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRIDING)) {
        target.showRationaleForFineLocation(new GoRideAsGuestActivityStartRidingPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTRIDING, REQUEST_STARTRIDING);
      }
    }
  }

  static void onRequestPermissionsResult(GoRideAsGuestActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTRIDING:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startRiding();
      } else {
        // After a denial, a false rationale flag means the user chose not to be asked again, so
        // the activity is told instead.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRIDING)) {
          target.showNeverAskForFineLocation();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class GoRideAsGuestActivityStartRidingPermissionRequest implements PermissionRequest {
    private final WeakReference<GoRideAsGuestActivity> weakTarget;

    private GoRideAsGuestActivityStartRidingPermissionRequest(GoRideAsGuestActivity target) {
      this.weakTarget = new WeakReference<GoRideAsGuestActivity>(target);
    }

    @Override
    public void proceed() {
      GoRideAsGuestActivity target = weakTarget.get();
      // The activity may already be collected when the rationale is answered; then the request is
      // dropped.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTRIDING, REQUEST_STARTRIDING);
    }

    @Override
    public void cancel() {
    }
  }
}
