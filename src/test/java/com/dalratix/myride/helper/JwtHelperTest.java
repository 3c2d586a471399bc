/*
 * Builds unsigned tokens from a fixed header, a payload and a dummy signature, and checks that
 * `getUserIdentifierFromIdToken` returns the last path segment of "sub", or the whole value when
 * it has no slashes. It returns null for a token without three parts, one without "sub", or one
 * whose payload the helper can't use.
 */
package com.dalratix.myride.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user id that sign-in sends to the backend comes from the ID token's "sub" claim. */
@RunWith(RobolectricTestRunner.class)
public class JwtHelperTest {
    private static String token(String payloadJson) {
        // Encodes the payload with the URL-safe alphabet, no padding and no line breaks, so the
        // helper must decode that form.
        String payload = Base64.encodeToString(payloadJson.getBytes(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return "eyJhbGciOiJub25lIn0." + payload + ".sig";
    }

    @Test
    public void userIdIsTheLastPathSegmentOfSub() {
        assertEquals("005xyz", JwtHelper.getUserIdentifierFromIdToken(
                token("{\"sub\":\"https://idp.example/id/00D/005xyz\",\"n\":\"é\"}")));
        assertEquals("plain", JwtHelper.getUserIdentifierFromIdToken(token("{\"sub\":\"plain\"}")));
    }

    @Test
    public void malformedTokensGiveNoUserId() {
        // Only two dot-separated parts.
        assertNull(JwtHelper.getUserIdentifierFromIdToken("only.two"));
        assertNull(JwtHelper.getUserIdentifierFromIdToken(token("{\"aud\":\"x\"}")));
        assertNull(JwtHelper.getUserIdentifierFromIdToken("a.bm90IGpzb24.c"));
    }
}
