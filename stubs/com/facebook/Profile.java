// Stand-in for the Facebook SDK's Profile: Facebook sign-in can't be had here; see README.
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current;

    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }

    /** A local address made from the id; nothing is fetched from the network. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("content://com.facebook.standin/profile/" + Uri.encode(id)
                + "/picture?width=" + width + "&height=" + height);
    }
}
