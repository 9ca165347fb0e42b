package com.jalnerix.yamoport.model;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

/**
 * One banner page: the image url, and where a tap leads (link: a web page; androidLink: a
 * GoToLinkBean JSON or a screen).
 */
public class HomeFragBannerBean extends SimpleBannerInfo {
    private String url;
    private String link;
    private String androidLink;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }

    @Override
    public Object getXBannerUrl() {
        return url;
    }
}
