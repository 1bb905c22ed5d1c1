// Stand-in for the Facebook SDK's LoginResult: Facebook sign-in can't be had here; see README.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * No getAccessToken here, unlike the SDK's.
 */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
