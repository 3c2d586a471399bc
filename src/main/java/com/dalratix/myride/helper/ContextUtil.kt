/*
 * Null-safe check of whether a context can still be used.
 */
package com.dalratix.myride.helper

import android.content.Context

object ContextUtil {
    fun isContextValid(context: Context?): Boolean {
        return context != null && context.isValidContext()
    }
}
