/*
 * Stand-in for XBanner (not served by any registry here), written from this app's callers: a banner
 * model base; subclasses give getXBannerUrl().
 */
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
}
