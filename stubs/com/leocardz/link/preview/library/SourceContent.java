// Stand-in for the link-preview library (com.leocardz:link-preview), which no registry serves: what a
// crawl found on the page.
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

public class SourceContent {
    String title = "", description = "";
    final List<String> images = new ArrayList<>();

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public List<String> getImages() { return images; }
}
