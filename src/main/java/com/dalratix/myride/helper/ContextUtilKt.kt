/*
 * Treats any context as usable except an Activity that is finishing or already destroyed.
 */
@file:JvmName("ContextUtilKt")

package com.dalratix.myride.helper

import android.app.Activity
import android.content.Context

fun Context.isValidContext(): Boolean {
    if (this is Activity) {
        if (isDestroyed || isFinishing) {
            return false
        }
    }
    return true
}
