/*
 * Picks per-app behaviour, resource ids and strings for the two builds, MyRide and MyBoat, from a
 * single build flavor check. The flavor is read once into appType on first use, and every function
 * after that is a when over that value. Adding an AppType therefore makes each exhaustive when
 * fail to compile until the new type is handled. The themed functions return the caller's resource
 * unchanged for MyRide and substitute fixed resources for MyBoat.
 */
package com.dalratix.myride.shared

import androidx.annotation.ColorRes
import com.dalratix.myride.BuildConfig
import com.dalratix.myride.R
import com.dalratix.myride.data.models.NewVehicleNetworkModel

object BuildType {
    enum class AppType {
        MyRide, MyBoat
    }

    /**
     * Any flavor other than exactly "myboat" maps to MyRide, including a misspelled one; lazy
     * computes it once and is thread-safe by default.
     */
    val appType: AppType by lazy {
        if (BuildConfig.FLAVOR == "myboat") {
            AppType.MyBoat
        } else {
            AppType.MyRide
        }
    }

    @JvmStatic
    fun isMyBoat(): Boolean {
        return when (appType) {
            AppType.MyBoat -> true
            AppType.MyRide -> false
        }
    }

    fun shouldSnapToRoad(): Boolean {
        return when (appType) {
            AppType.MyBoat -> false
            AppType.MyRide -> true
        }
    }

    @JvmStatic
    fun shouldShowMandatoryUpdate(): Boolean {
        return when (appType) {
            AppType.MyBoat -> false
            AppType.MyRide -> true
        }
    }

    fun shouldShowBoatMetrics(): Boolean {
        return when (appType) {
            AppType.MyBoat -> true
            AppType.MyRide -> false
        }
    }

    /**
     * Returns a different authority string for each build, so the two apps never share one.
     */
    fun getFileProvider(): String {
        return when (appType) {
            AppType.MyBoat -> "com.dalratix.fileProviderMyBoat"
            AppType.MyRide -> "com.dalratix.fileProviderMyRide"
        }
    }

    /**
     * MyBoat reads identificationNumber and MyRide reads vinNumber; either may be null and is
     * returned as is.
     */
    fun getIdentificationNumber(vehicle: NewVehicleNetworkModel): String? {
        return when (appType) {
            AppType.MyBoat -> vehicle.identificationNumber
            AppType.MyRide -> vehicle.vinNumber
        }
    }

    fun getVehicleCompletionPercentage(): Int {
        return when (appType) {
            AppType.MyBoat -> 5
            AppType.MyRide -> 6
        }
    }

    fun getImageTypeVehicle(): String {
        return when (appType) {
            AppType.MyBoat -> "Boat"
            AppType.MyRide -> "Bike"
        }
    }

    @JvmStatic
    fun shouldIgnoreDynamicTheming(): Boolean {
        return when (appType) {
            AppType.MyBoat -> true
            AppType.MyRide -> false
        }
    }

    @JvmStatic
    fun getThemedPrimaryColor(@ColorRes color: Int): Int {
        return when (appType) {
            AppType.MyBoat -> R.color.colorAccentYamaha
            AppType.MyRide -> color
        }
    }

    @JvmStatic
    fun getThemedTextColor(@ColorRes color: Int): Int {
        return when (appType) {
            AppType.MyBoat -> R.color.textColorPrimary
            AppType.MyRide -> color
        }
    }

    @JvmStatic
    fun getThemedAccentColor(@ColorRes color: Int): Int {
        return when (appType) {
            AppType.MyBoat -> R.color.colorAccent
            AppType.MyRide -> color
        }
    }

    @JvmStatic
    fun getMapStartPinMarker(): Int {
        return when (appType) {
            AppType.MyBoat, AppType.MyRide -> R.drawable.start_marker
        }
    }

    @JvmStatic
    fun getThinButtonDrawable(thinButtonDrawable: Int): Int {
        return when (appType) {
            AppType.MyBoat -> R.drawable.thin_button
            AppType.MyRide -> thinButtonDrawable
        }
    }
}
