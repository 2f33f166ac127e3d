/*
 * Fetches a title, description and first image for a URL through TextCrawler and reports it once
 * through a Callback, serving repeats from a static map shared by all instances. A null URL or a
 * cache hit answers at once; otherwise the answer comes from the crawler's onPos callback. cancel
 * stops only the crawler started by the latest getSummary call, because each call replaces
 * textCrawler.
 */
package com.evbevik.android.post.utils;

import android.text.TextUtils;

import com.evbevik.android.post.bean.LinkSummaryBean;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;

import java.util.HashMap;

public class GetLinkSummaryHelper {
    private TextCrawler textCrawler;
    /**
     * Created lazily on the first summary worth keeping; keys are the exact URL strings passed to
     * getSummary.
     */
    private static HashMap<String, LinkSummaryBean> cached;

    public void getSummary(final String url, final Callback callback) {
        if (url == null) {
            callback.onComplete(null);
            return;
        }

        if (cached != null && cached.get(url) != null) {
            LinkSummaryBean fromCache = cached.get(url);
            callback.onComplete(fromCache);
            return;
        }

        textCrawler = new TextCrawler();
        LinkPreviewCallback previewCallback = new LinkPreviewCallback() {
            @Override
            public void onPos(SourceContent sourceContent, boolean b) {
                if (sourceContent == null) {
                    callback.onComplete(null);
                    return;
                }
                LinkSummaryBean linkSummary = new LinkSummaryBean();
                linkSummary.title = sourceContent.getTitle();
                linkSummary.description = sourceContent.getDescription();
                if (Utility.notEmpty(sourceContent.getImages())) {
                    linkSummary.image = sourceContent.getImages().get(0);
                }
                callback.onComplete(linkSummary);
                // Only a summary with a non-empty title is cached, and the caller has already been
                // answered, so a summary without a title is fetched again on the next request.
                if (!TextUtils.isEmpty(linkSummary.title)) {
                    if (cached == null) {
                        cached = new HashMap<>();
                    }
                    cached.put(url, linkSummary);
                }
            }

            @Override
            public void onPre() {

            }
        };
        textCrawler.makePreview(previewCallback, url);
    }

    public void cancel() {
        if (textCrawler != null) {
            textCrawler.cancel();
        }
    }

    public interface Callback {
        void onComplete(LinkSummaryBean summary);
    }

}
