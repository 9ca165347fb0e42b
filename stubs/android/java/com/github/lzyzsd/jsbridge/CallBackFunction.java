/*
 * Stand-in for the jsbridge library (not served by any registry here), written from this app's
 * callers: carries a handler's answer back to the page.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
