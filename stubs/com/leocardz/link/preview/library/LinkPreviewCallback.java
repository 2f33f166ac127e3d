// Stand-in for the link-preview library (com.leocardz:link-preview), which no registry serves: the
// crawl callback; onPre runs before the fetch, onPos on the main thread with the result.
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {
    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}
