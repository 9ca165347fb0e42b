package com.jalnerix.yamoport.modelbean;

/**
 * What an H5 page sends through the bridge handler "jsJumpNative": a type, and the web page or
 * the goods id it names.
 */
public class WebBean {
    private int type;
    private String appWebUrl;
    private int id;

    public int getType() {
        return type;
    }

    public String getAppWebUrl() {
        return appWebUrl;
    }

    public int getId() {
        return id;
    }
}
