/*
 * Stand-in for the jsbridge library (not served by any registry here), written from this app's
 * callers: a native handler the page can call by name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
