package com.dalratix.myride.helper;

import android.content.Context;
import android.net.Uri;

import com.dalratix.myride.R;

/**
 * Builds the links the app shares: a long dynamic link on the app's link domain whose deep link
 * carries the id under the lower-case key base/DynamicLinkActivity reads.
 */
public class DynamicLinkHelper {

    public static String createTripLink(Context context, String tripId) {
        String domain = context.getString(R.string.dynamic_link_domain);
        Uri deepLink = Uri.parse(domain + "/trip").buildUpon().appendQueryParameter("tripid", tripId).build();
        return Uri.parse(domain + "/").buildUpon()
                .appendQueryParameter("link", deepLink.toString())
                .appendQueryParameter("apn", context.getPackageName())
                .build().toString();
    }
}
