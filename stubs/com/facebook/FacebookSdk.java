// Stand-in for the Facebook SDK's FacebookSdk: Facebook sign-in can't be had here; see README.
package com.facebook;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookSdk {
    private static Context applicationContext;
    private static JSONObject account;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gives null before sdkInitialize, where the SDK throws.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Sets the account that "signs in" (birthday as MM/dd/yyyy); a null id clears it.
     * No account is signed in unless a test or a run calls this.
     */
    public static void setAccount(String id, String firstName, String birthday) {
        if (id == null) {
            account = null;
            return;
        }
        try {
            JSONObject fields = new JSONObject();
            fields.put("id", id);
            fields.put("first_name", firstName);
            fields.put("birthday", birthday);
            account = fields;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account's fields, or null when there is none; read by the stand-in's LoginButton and GraphRequest. */
    public static JSONObject getAccount() {
        return account;
    }
}
