/*
 * Reads a whole asset file into a String, using available() as the buffer size with one read,
 * decoded with the platform default charset. An IOException is logged and gives null; getJson is
 * another name for the same call.
 */
package com.dalratix.myride.helper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class LoaderHelper {
    public static String getJson(Context context, String fileName) {
        return parseFileToString(context, fileName);
    }

    public static String parseFileToString(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException ex) {
            Timber.i("IOException: " + ex.getMessage());
            return null;
        }
    }
}
