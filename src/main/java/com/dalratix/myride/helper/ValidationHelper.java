/*
 * Checks a phone string against Android's phone pattern; null is rejected.
 */
package com.dalratix.myride.helper;

import android.util.Patterns;

public class ValidationHelper {

    public static boolean isValidPhone(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }
}
