/*
 * Stand-in for the Umeng share SDK (not served by any registry here), written from this app's
 * callers: the share targets the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
