package com.dalratix.myride.helper

import android.content.Context
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Texts drawn by CompassView: the heading in whole degrees and the cardinal letter of a quarter.
 */
class CompassHeadingTextFormatter(context: Context) {

    fun format(heading: Float): String? {
        val degrees = MathUtils.mod(heading, 360f).roundToInt() % 360
        return String.format(Locale.getDefault(), "%d° %s", degrees, CARDINALS[((degrees + 45) / 90) % 4])
    }

    /**
     * Only multiples of 90 have a letter; other angles give null.
     */
    fun formatDirection(degrees: Int): String? {
        val normalised = MathUtils.mod(degrees.toFloat(), 360f).toInt()
        return if (normalised % 90 == 0) CARDINALS[normalised / 90] else null
    }

    companion object {
        private val CARDINALS = arrayOf("N", "E", "S", "W")
    }
}
