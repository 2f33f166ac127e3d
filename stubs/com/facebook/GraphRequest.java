// Stand-in for the Facebook SDK (com.facebook.android:facebook-core 13.2.0), left out of the build as it
// reaches only Facebook's hosts: a Graph API request sent to the app's server replacement, at the
// setting ApiService uses, as base + "graph.facebook.com/v13.0" + path (the SDK's API version), with
// the token as access_token.
package com.facebook;

import android.os.Bundle;

import com.evbevik.android.post.network.ApiService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GraphRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    /** Runs the request on the calling thread (not the main one). */
    public GraphResponse executeAndWait() {
        String base = ApiService.baseUrl();
        HttpUrl url = HttpUrl.parse((base.endsWith("/") ? base : base + "/") + "graph.facebook.com/v13.0/"
                + (graphPath.startsWith("/") ? graphPath.substring(1) : graphPath));
        if (url == null) return new GraphResponse(null, new FacebookRequestError("Bad graph path: " + graphPath));
        HttpUrl.Builder query = url.newBuilder();
        if (accessToken != null) query.addQueryParameter("access_token", accessToken.getToken());
        for (String key : parameters.keySet()) {
            Object value = parameters.get(key);
            if (value != null) query.addQueryParameter(key, String.valueOf(value));
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(query.build()).build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) return new GraphResponse(new JSONObject(body), null);
            return new GraphResponse(null, new FacebookRequestError("HTTP " + response.code() + ": " + body));
        } catch (IOException | JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
    }
}
