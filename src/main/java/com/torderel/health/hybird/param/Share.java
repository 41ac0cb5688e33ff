/*
 * Read-only share parameters from a page's JSON; every field is a String, so a field the JSON
 * leaves out, such as imageWebViewLink, reads as null.
 */
package com.torderel.health.hybird.param;

/**
 * {"title","description","link","imageLink","imageWebViewLink"}: a card share, or with
 * imageWebViewLink a screenshot of that page.
 */
public class Share {
    private String title;
    private String description;
    private String link;
    private String imageLink;
    private String imageWebViewLink;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getImageWebViewLink() {
        return imageWebViewLink;
    }
}
