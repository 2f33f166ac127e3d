/*
 * Mirrors a WebView's load progress onto a ProgressBar: the bar is hidden at 100, and for any
 * lower value it is shown again and updated.
 */
package com.evbevik.android.post.helper;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class BaseWebChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;

    public BaseWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (newProgress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Only an INVISIBLE bar is made visible, so a bar set to GONE stays gone.
            if (View.INVISIBLE == progressBar.getVisibility()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
