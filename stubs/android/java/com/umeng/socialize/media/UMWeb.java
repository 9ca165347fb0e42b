/*
 * Stand-in for the Umeng share SDK (not served by any registry here), written from this app's
 * callers: a web link to share, with its title. The description and thumbnail the app sets are not
 * kept: nothing here shows them.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
