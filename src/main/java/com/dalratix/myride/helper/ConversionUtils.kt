/*
 * Formats raw measurements (metres, metres per second, litres, kilometres per litre, seconds) as
 * display strings in the unit system stored in preferences. The units code is read once when the
 * instance is built. For distance and speed, "1" selects miles, "2" selects nautical units and
 * anything else selects metric. Fuel, altitude and acceleration only tell "0" apart from
 * everything else. The init block resolves each unit label once, with a leading space, so
 * formatters can append it directly, while the companion's round and time helpers need no
 * instance.
 */
package com.dalratix.myride.helper

import android.app.Application
import com.dalratix.myride.R
import com.dalratix.myride.configuration.ConfigPreferences
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.string_resources.StringResources
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Being a singleton, one units code and one set of labels serve the whole object graph.
 */
@Singleton
class ConversionUtils @Inject constructor(
    private val app: Application,
    private val stringResources: StringResources,
    private val configPreferences: ConfigPreferences
) {

    private val fuelUnit: String
    private val fuelConsumptionUnit: String
    private val altitudeUnit: String
    private val accelerationUnit: String
    private val distanceUnit: String
    private val speedUnit: String
    /**
     * Read once here, so a preference change made after construction is not seen by this instance.
     */
    val units: String = configPreferences.units().get()

    init {
        fuelUnit =
            " " + stringResources.getStringResource(if (units == "0") StringKey.APP_LITERS else StringKey.APP_GALLONS)

        fuelConsumptionUnit =
            " " + stringResources.getStringResource(if (units == "0") StringKey.APP_LITERS_PER_KM else StringKey.APP_GALLONS_PER_MILES)

        altitudeUnit =
            " " + stringResources.getStringResource(if (units == "0") StringKey.APP_METER else StringKey.APP_FEET)

        accelerationUnit =
            " " + app.getString(if (units == "0") R.string.meters_per_second_squared else R.string.feet_per_second_squared)

        // Any code other than "1" or "2", including an unexpected one, falls back to the kilometre
        // label.
        distanceUnit =
            " " + if (units == "1") stringResources.getStringResource(StringKey.APP_MILES) else if (units == "2") stringResources.getStringResource(
                StringKey.APP_NAUTICAL_MILES
            ) else stringResources.getStringResource(
                StringKey.APP_KM
            )

        speedUnit =
            " " + if (units == "1") stringResources.getStringResource(StringKey.APP_MILES_PER_HOUR) else if (units == "2") stringResources.getStringResource(
                StringKey.APP_KNOTS
            )
            else stringResources.getStringResource(StringKey.APP_KM_PER_HOUR)
    }

    /**
     * Builds a new HashMap on every read, keyed by the companion's unit-name constants. It carries
     * no fuel labels.
     */
    val unitDictionary: Map<String, String>
        get() = hashMapOf(
            DISTANCE_UNIT to distanceUnit,
            SPEED_UNIT to speedUnit,
            ACCELERATION_UNIT to accelerationUnit,
            ALTITUDE_UNIT to altitudeUnit
        )

    /**
     * Delegates with negative set to false.
     */
    fun getDistance(distance: Double, withDistanceUnit: Boolean, noDecimals: Boolean): String {
        return getDistance(distance, withDistanceUnit, noDecimals, false)
    }

    /**
     * Expects metres. With noDecimals the negative flag is ignored and the value is truncated
     * instead of rounded.
     */
    fun getDistance(
        distance: Double,
        withDistanceUnit: Boolean,
        noDecimals: Boolean,
        negative: Boolean
    ): String {

        return if (noDecimals) {
            getDistanceNoDecimal(distance, withDistanceUnit)
        } else {
            var mDistance = distance

            // Example: 12345 m with units "1" gives 12345 × 0.62137 ≈ 7670.8, then /1000 gives
            // 7.67, which rounds to "7.7".
            if (units != "0") {
                mDistance *= if (units == "2") KILO_METERS_NAUTICAL_MILES else 0.62137
            }

            // The sign is flipped after conversion and before the kilometre division, so rounding
            // applies to the negated value.
            if (negative) {
                mDistance *= -1
            }

            "${round((mDistance / 1000), 1)}${if (withDistanceUnit) distanceUnit else ""}"
        }
    }

    /**
     * Unlike getDistance, the input is already in kilometres and is not divided by 1000. Every
     * non-"0" code, "2" included, uses the miles factor. Formatting without a locale may render a
     * comma as the decimal separator.
     */
    fun getDistanceString(kilometers: Double, withDistanceUnit: Boolean): String {

        val distance = if (units != "0") {
            kilometers * 0.62137
        } else {
            kilometers
        }
        return String.format("%.1f", distance) + if (withDistanceUnit) distanceUnit else ""
    }

    fun getFuelConsumptionString(kilometersPerLiter: Double, withUnit: Boolean): String {
        val fuelConsumption = getFuelConsumption(kilometersPerLiter)
        return String.format(
            "%.2f",
            fuelConsumption
        ) + if (withUnit) fuelConsumptionUnit else ""
    }

    /**
     * For "0", the result is litres per 100 km: 20 km/l gives 100 / 20 = 5.0. A zero input returns
     * 0.0 instead of dividing by zero.
     */
    fun getFuelConsumption(kilometersPerLiter: Double): Double {
        return if (units == "0") {
            if (kilometersPerLiter != 0.0)
                100.0 / kilometersPerLiter
            else
                0.0
        } else {
            kilometersPerLiter * 2.82481053
        }
    }

    fun getFuelString(liters: Double, withUnit: Boolean): String {
        val fuel = getFuel(liters)

        return String.format("%.2f", fuel) + if (withUnit) fuelUnit else ""
    }

    /**
     * Leaves the value unchanged for "0" and scales it by the fixed factor for any other code.
     */
    fun getFuel(liters: Double): Double {
        return if (units != "0") {
            liters * 0.219969157
        } else {
            liters
        }
    }

    fun getDistance(kilometers: Double): Double {
        return if (units != "0") {
            kilometers * 0.621371192
        } else {
            kilometers
        }
    }

    /**
     * Truncates toward zero before the integer division by 1000, so 1999 m gives "1" and 999 m
     * gives "0".
     */
    fun getDistanceNoDecimal(distance: Double, withDistanceUnit: Boolean): String {

        var mDistance = distance
        if (units == "1") {
            mDistance *= 0.621371192
        } else if (units == "2") {
            mDistance *= KILO_METERS_NAUTICAL_MILES
        }

        return "${(mDistance).toInt() / 1000}${if (withDistanceUnit) distanceUnit else ""}"
    }

    /**
     * The input is metres per second. Multiplying by 3.6 gives km/h, and the later divisions
     * convert that to mph or knots. Example: 10 m/s gives 36 km/h, shown as "36". With units "1"
     * it becomes 22.37 and is shown as "22".
     */
    fun getSpeed(speed: Double, withDistanceUnit: Boolean): String {
        var mSpeed = speed * 3.6
        if (units == "1") {
            mSpeed /= 1.609344
        } else if (units == "2") {
            mSpeed /= 1.852
        }
        return "${mSpeed.toInt()}${if (withDistanceUnit) speedUnit else ""}"
    }

    fun getAcceleration(acceleration: Double, withDistanceUnit: Boolean): String {
        val mAcceleration = if (units != "0") {
            acceleration * 3.2808398950131
        } else {
            acceleration
        }

        // Feet per second squared for any non-"0" code, rounded to two places with round.
        return "${round(mAcceleration, 2)}${if (withDistanceUnit) accelerationUnit else ""}"
    }

    fun getAltitude(altitude: Double, withDistanceUnit: Boolean): String {
        val mAltitude = if (units != "0") {
            altitude * 3.28084
        } else {
            altitude
        }

        // toInt truncates toward zero, so 99.9 gives "99".
        return "${mAltitude.toInt()}${if (withDistanceUnit) altitudeUnit else ""}"
    }

    fun getAngle(angle: Double): String {
        // The value is truncated before it is placed into the angleValue resource format.
        return app.getString(R.string.angleValue, angle.toInt())
    }

    fun getAverageSpeedKMH(
        totalDistance: Double,
        totalTime: Int,
        withDistanceUnit: Boolean
    ): String {
        // Distance divided by seconds gives metres per second, which getSpeed then converts. A
        // zero totalTime produces a non-finite quotient instead of an exception, which getSpeed's
        // toInt then turns into Int.MAX_VALUE or 0.
        return getSpeed(totalDistance / totalTime, withDistanceUnit)
    }

    fun getCOG(bearing: Float): String {
        // Truncates the bearing with no wrapping into a 0–360 range.
        return bearing.toInt().toString()
    }

    fun getSpeedInKnots(currentSpeedMPS: Double): String {
        // Always reports knots, whatever the units code, with no label and one decimal place.
        return round(currentSpeedMPS * METERS_PER_SECOND_KNOTS, 1).toString()
    }

    companion object {

        @JvmStatic
        fun round(value: Double, places: Int): Double {
            // A negative places value throws IllegalArgumentException.
            require(places >= 0)

            if (value.isNaN()) {
                return 0.0
            }

            // BigDecimal(Double) keeps the exact binary value, so 2.675, stored just below itself,
            // rounds to 2.67 rather than 2.68. An infinite value throws NumberFormatException.
            var bd = BigDecimal(value)
            bd = bd.setScale(places, RoundingMode.HALF_UP)
            return bd.toDouble()
        }

        @JvmStatic
        fun getDayHourMinuteFormat(seconds: Int): String {
            // Example: 90061 s gives 25 hours and 1 day, so the output is "1 d 1 h 1 m".
            val hours = seconds / 3600
            val days = hours / 24
            return String.format("%d d %d h %d m", days, hours % 24, (seconds % 3600) / 60)
        }

        @JvmStatic
        fun getHourMinuteFormat(seconds: Int): String {
            // Hours are not wrapped into days, so 90000 s gives "25 h 0 m".
            val hours = seconds / 3600
            return String.format("%d h %d m", hours, (seconds % 3600) / 60)
        }

        @JvmStatic
        fun getTimeString(totalSeconds: Int): String {
            // Example: 3725 s gives "01:02:05". Hours are not capped and grow past two digits.
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val seconds = totalSeconds % 60

            return String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }

        const val METERS_PER_SECOND_KNOTS = 1.943844
        const val KILO_METERS_NAUTICAL_MILES = 0.539957
        const val METERS_NAUTICAL_MILES = 0.000539957

        /**
         * These serve as the keys of unitDictionary.
         */
        const val DISTANCE_UNIT = "distance"
        const val SPEED_UNIT = "speed"
        const val ALTITUDE_UNIT = "altitude"
        const val ACCELERATION_UNIT = "acceleration"
    }
}
