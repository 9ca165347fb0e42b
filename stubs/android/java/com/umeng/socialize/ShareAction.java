/*
 * Stand-in for the Umeng share SDK (not served by any registry here), written from this app's
 * callers. A plain stand-in: no share board, no other app, no network. open() "shares" the media to
 * the first platform of the display list: it records the share in the public static field
 * lastShared (the UMWeb, so its link is lastShared.toUrl()), then calls the callback's
 * onStart(platform) and onResult(platform) on the spot.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    /** The last media shared through any ShareAction (null until the first share). */
    public static UMWeb lastShared;

    private UMWeb web;
    private SHARE_MEDIA[] displayList;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        SHARE_MEDIA platform = displayList[0];
        lastShared = web;
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
