// Stand-in for the link-preview library (com.leocardz:link-preview), which no registry serves: fetches
// the page with OkHttp on a background thread and reads its title (og:title or <title>), description
// (og:description or meta description) and images (og:image, else the <img> sources, made absolute);
// an image URL is its own single image.
package com.leocardz.link.preview.library;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TextCrawler {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Call call;
    private volatile boolean cancelled;

    /** callback.onPre() runs now; onPos(content, isNull) later on the main thread, unless cancelled. */
    public void makePreview(LinkPreviewCallback callback, String url) {
        callback.onPre();
        cancelled = false;
        HttpUrl httpUrl = HttpUrl.parse(url.contains("://") ? url.trim() : "http://" + url.trim());
        if (httpUrl == null) {
            main.post(() -> { if (!cancelled) callback.onPos(new SourceContent(), true); });
            return;
        }
        call = CLIENT.newCall(new Request.Builder().url(httpUrl).build());
        call.enqueue(new Callback() {
            @Override public void onFailure(Call c, IOException e) { deliver(callback, new SourceContent()); }

            @Override public void onResponse(Call c, Response response) throws IOException {
                SourceContent content = new SourceContent();
                try (Response r = response) {
                    String type = r.body() == null || r.body().contentType() == null ? "" : r.body().contentType().type();
                    if (!r.isSuccessful()) {
                        // nothing found
                    } else if ("image".equals(type)) {
                        content.images.add(r.request().url().toString());
                    } else {
                        parse(r.body().string(), r.request().url(), content);
                    }
                }
                deliver(callback, content);
            }
        });
    }

    public void cancel() {
        cancelled = true;
        if (call != null) call.cancel();
    }

    private void deliver(LinkPreviewCallback callback, SourceContent content) {
        boolean isNull = content.title.isEmpty() && content.description.isEmpty() && content.images.isEmpty();
        main.post(() -> { if (!cancelled) callback.onPos(content, isNull); });
    }

    private static void parse(String html, HttpUrl base, SourceContent content) {
        String title = null, ogTitle = null, description = null, ogDescription = null, ogImage = null;
        Matcher m = META.matcher(html);
        while (m.find()) {
            String key = attr(m.group(), "property");
            if (key == null) key = attr(m.group(), "name");
            String value = attr(m.group(), "content");
            if (key == null || value == null) continue;
            switch (key.toLowerCase()) {
                case "og:title": if (ogTitle == null) ogTitle = value; break;
                case "og:description": if (ogDescription == null) ogDescription = value; break;
                case "description": if (description == null) description = value; break;
                case "og:image": if (ogImage == null) ogImage = value; break;
            }
        }
        Matcher t = TITLE.matcher(html);
        if (t.find()) title = t.group(1);
        content.title = text(ogTitle != null ? ogTitle : title);
        content.description = text(ogDescription != null ? ogDescription : description);
        if (ogImage != null) {
            add(content, base, ogImage);
        } else {
            Matcher i = IMG.matcher(html);
            while (i.find()) add(content, base, attr(i.group(), "src"));
        }
    }

    private static void add(SourceContent content, HttpUrl base, String src) {
        HttpUrl u = src == null ? null : base.resolve(text(src));
        if (u != null && !content.images.contains(u.toString())) content.images.add(u.toString());
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE).matcher(tag);
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
    }

    private static String text(String s) {
        return s == null ? "" : Html.fromHtml(s).toString().replaceAll("\\s+", " ").trim();
    }
}
