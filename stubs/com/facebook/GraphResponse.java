// Stand-in for the Facebook SDK's GraphResponse: Facebook sign-in can't be had here; see README.
package com.facebook;

import org.json.JSONObject;

/**
 * Keeps the object but has no getters, unlike the SDK's.
 */
public class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
