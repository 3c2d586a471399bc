/*
 * Holds the fragment weakly so a rationale dialog can re-issue the start-riding location request;
 * proceed does nothing once the fragment is gone, and cancel never acts.
 */
package com.dalratix.myride.go_ride

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class GoRideFragmentStartRidingPermissionRequest (target: GoRideFragment): PermissionRequest {
    private val weakTarget: WeakReference<GoRideFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_STARTRIDING, REQUEST_STARTRIDING)
    }

    override fun cancel() {
    }
}
