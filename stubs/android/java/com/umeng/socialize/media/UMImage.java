/*
 * Stand-in for the Umeng share SDK (not served by any registry here), written from this app's
 * callers: a share thumbnail, from a drawable/mipmap resource or an image URL. The plain share
 * stand-in shows no thumbnail, so neither is kept.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
