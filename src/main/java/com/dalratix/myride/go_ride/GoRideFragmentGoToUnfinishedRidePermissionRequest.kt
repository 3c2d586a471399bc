/*
 * Holds the fragment only weakly so a rationale dialog can re-issue the unfinished-ride location
 * request without keeping the fragment alive; proceed returns quietly if it was collected, and
 * cancel does nothing.
 */
package com.dalratix.myride.go_ride

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class GoRideFragmentGoToUnfinishedRidePermissionRequest (target: GoRideFragment): PermissionRequest {
    private val weakTarget: WeakReference<GoRideFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_GOTOUNFINISHEDRIDE, REQUEST_GOTOUNFINISHEDRIDE)
    }

    override fun cancel() {
    }
}
