package com.dalratix.myride.helper

object MathUtils {
    /**
     * Floored remainder, always in [0, b) for a positive b: mod(-10, 360) is 350.
     */
    @JvmStatic
    fun mod(a: Float, b: Float): Float = ((a % b) + b) % b
}
