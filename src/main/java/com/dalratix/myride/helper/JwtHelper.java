/*
 * Pulls a user identifier out of a dot-separated ID token without a JWT library. The token must
 * split into exactly three parts; the middle payload part goes through base64UrlDecode into a
 * JSONObject. The text of the "sub" claim after its last slash is returned, and any failed step
 * ends in null.
 */
package com.dalratix.myride.helper;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class JwtHelper {
    public static String getUserIdentifierFromIdToken(String idToken) {

        String[] split = idToken.split("\\.");
        if (split.length == 3) {
            JSONObject jsonObject = base64UrlDecode(split[1]);

            if (jsonObject != null) {
                if (jsonObject.has("sub")) {
                    try {
                        String userIdentifier = jsonObject.get("sub").toString();
                        int lastIndex = userIdentifier.lastIndexOf("/");
                        // e.g. sub "accounts/users/abc" gives "abc"; with no slash lastIndexOf is
                        // -1, so the whole value is returned.
                        return userIdentifier.substring(lastIndex + 1);
                    } catch (JSONException e) {
                        Timber.e(e);
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject base64UrlDecode(String input) {
        JSONObject rval = null;

        // Temp variable to replace after to append relative padding
        String invalid_padding = input;

        // URL-safe Base64 uses - and _ in place of + and /
        invalid_padding = invalid_padding.replace("-", "+");
        invalid_padding = invalid_padding.replace("_", "/");

        // Rounds the length up to a multiple of 4. For example, 10 characters gives ceil(2.5)*4 =
        // 12, so two '=' are appended; a length already divisible by 4 gets none.
        double correct_padding = Math.ceil(invalid_padding.getBytes().length / 4.0) * 4.0;

        // Adding required padding
        while ((correct_padding - invalid_padding.getBytes().length) > 0) {
            invalid_padding += '=';
        }

        // Decode
        byte[] output = Base64.decode(invalid_padding, Base64.DEFAULT);

        // A payload that does not parse as a JSON object is logged, and null is returned.
        try {
            String s = new String(output, "UTF-8");
            JSONObject jsonObject = new JSONObject(s);
            return jsonObject;
        } catch (Exception e) {
            Timber.e(e);
        }

        return rval;
    }
}
