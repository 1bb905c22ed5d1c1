// Stand-in for the Facebook SDK's AccessToken: Facebook sign-in can't be had here; see README.
package com.facebook;

/**
 * Holds no token string or permissions, unlike the SDK's.
 */
public class AccessToken {
    private static AccessToken current;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
