// Stand-in for the Facebook SDK's Profile: Facebook sign-in can't be had here; see README.
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current;

    private final String id;
    private final String firstName;

    public Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    /** A local address made from the id; nothing is fetched from the network. */
    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("content://com.facebook.standin/profile/" + Uri.encode(id)
                + "/picture?width=" + width + "&height=" + height);
    }
}
