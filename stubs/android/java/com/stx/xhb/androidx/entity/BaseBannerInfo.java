/*
 * Stand-in for XBanner (not served by any registry here), written from this app's callers.
 */
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();
}
