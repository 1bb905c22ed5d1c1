// Stand-in for the Facebook SDK's AccessToken: Facebook sign-in can't be had here; see README.
package com.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccessToken {
    private static AccessToken current;

    private final String userId;
    private final List<String> permissions;

    public AccessToken(String userId, List<String> permissions) {
        this.userId = userId;
        this.permissions = Collections.unmodifiableList(
                permissions == null ? new ArrayList<String>() : new ArrayList<String>(permissions));
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
