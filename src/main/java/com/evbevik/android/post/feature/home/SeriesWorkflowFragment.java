package com.evbevik.android.post.feature.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.widget.TextToolbar;

/**
 * One series template's workflow, opened from the template list (CommonActivity type 7). The
 * arguments carry the template's "title", "is_live" and "details_url"; the steps page at that url
 * is shown in a web view, under a note while the series is not live yet.
 */
public class SeriesWorkflowFragment extends BaseFragment {

    private TextToolbar mToolbar;
    private View notLiveTv;
    private WebView mWebView;

    public SeriesWorkflowFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_series_workflow;
    }

    @Override
    public void initView(View view) {
        mToolbar = view.findViewById(R.id.series_wf_toolbar);
        notLiveTv = view.findViewById(R.id.series_wf_not_live);
        mWebView = view.findViewById(R.id.series_wf_web);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mToolbar.setTitle(args.getString("title", ""));
        mToolbar.setBackIconOnClickListener(v -> requireActivity().onBackPressed());
        notLiveTv.setVisibility(args.getBoolean("is_live") ? View.GONE : View.VISIBLE);

        String url = args.getString("details_url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            // Links open inside this page rather than in a browser.
            mWebView.setWebViewClient(new WebViewClient());
            mWebView.loadUrl(url);
        }
    }
}
