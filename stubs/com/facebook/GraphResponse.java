// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core 13.2.0), left out of the
// build as it reaches only Facebook's hosts: a Graph API answer; null JSON and an error when the request failed.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(JSONObject json, FacebookRequestError error) {
        this.json = json;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
