/*
 * Holds a link preview's title, description, image and URLs, and filters SVG image URLs out before
 * use.
 */
package com.evbevik.android.post.bean;

public class LinkSummaryBean {
    public String title;
    public String description;
    public String image;
    public String urlOrigin;

    public String url;

    /**
     * The check lower-cases first, so "Logo.SVG" returns null; a null image stays null and any
     * other value is returned unchanged.
     */
    public String getValidImageURL() {
        if(image != null){
            if (image.toLowerCase().endsWith(".svg")){
                return null;
            }
        }
        return image;
    }
}
