/*
 * Gates the fragment's two location-dependent actions behind a fine-location check. If the
 * permission is held the action runs at once; if a rationale is due, the fragment's rationale
 * dialog gets a PermissionRequest that can re-issue the request; otherwise the system dialog is
 * requested with that action's code. Both actions ask for the same permission but use distinct
 * codes, 1 and 2, so the shared result handler can tell which action to run.
 */
@file:JvmName("GoRideFragmentPermissionsDispatcher")

package com.dalratix.myride.go_ride

import android.Manifest
import android.content.Context

import permissions.dispatcher.PermissionUtils

internal const val REQUEST_GOTOUNFINISHEDRIDE = 1

internal val PERMISSION_GOTOUNFINISHEDRIDE = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

internal fun GoRideFragment.goToUnfinishedRideWithPermissionCheck() {
    val MyRider = requireActivity() as Context
    when {
        PermissionUtils.hasSelfPermissions(MyRider, *PERMISSION_GOTOUNFINISHEDRIDE) -> {
            goToUnfinishedRide()
        }
        // The rationale object keeps only a weak reference to this fragment, so the dialog
        // outliving the fragment does not pin it.
        PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GOTOUNFINISHEDRIDE) -> {
            showRationaleForFineLocation(GoRideFragmentGoToUnfinishedRidePermissionRequest(this))
        }
        else -> {
            requestPermissions(PERMISSION_GOTOUNFINISHEDRIDE, REQUEST_GOTOUNFINISHEDRIDE)
        }
    }
}

/**
 * The fragment's permission results must be passed in here for either action to continue after a
 * grant; request codes other than 1 and 2 are ignored.
 */
internal fun GoRideFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_GOTOUNFINISHEDRIDE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                goToUnfinishedRide()
            } else {
                // A denial with no rationale now due is the case where the system will not show
                // its dialog again, so only then is the never-ask message shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_GOTOUNFINISHEDRIDE)) {
                    showNeverAskForFineLocation()
                }
            }
        }
        REQUEST_STARTRIDING -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startRiding()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTRIDING)) {
                    showNeverAskForFineLocation()
                }
            }
        }
    }
}
internal const val REQUEST_STARTRIDING = 2

internal val PERMISSION_STARTRIDING = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

internal fun GoRideFragment.startRidingWithPermissionCheck() {
    val MyRider = requireActivity() as Context
    when {
        PermissionUtils.hasSelfPermissions(MyRider, *PERMISSION_STARTRIDING) -> {
            startRiding()
        }
        PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTRIDING) -> {
            showRationaleForFineLocation(GoRideFragmentStartRidingPermissionRequest(this))
        }
        else -> {
            requestPermissions(PERMISSION_STARTRIDING, REQUEST_STARTRIDING)
        }
    }
}
