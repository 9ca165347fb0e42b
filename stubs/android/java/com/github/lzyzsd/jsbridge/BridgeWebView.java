/*
 * Stand-in for the jsbridge library (not served by any registry here), written from this app's
 * callers. Protocol of this stand-in: when a page has loaded, BridgeWebViewClient injects
 * BRIDGE_JS, which gives the page
 *     window.WebViewJavascriptBridge.callHandler(name, data, function (answer) {...})
 * That call navigates to  yy://call/<name>?data=<url-encoded data>&cb=<callback id>; the client
 * catches the URL and calls dispatch(name, data, callback), which runs the handler registered
 * under that name; the handler's onCallBack(answer) goes back to the page's function through
 * WebViewJavascriptBridge._reply(id, answer). Tests may call dispatch(...) directly.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://";

    static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var cbs={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';"
            + "if(cb){id='cb'+(++seq);cbs[id]=cb;}"
            + "if(typeof data!=='string'){data=JSON.stringify(data);}"
            + "window.location.href='" + SCHEME + "call/'+encodeURIComponent(name)"
            + "+'?data='+encodeURIComponent(data==null?'':data)+'&cb='+id;},"
            + "_reply:function(id,answer){var cb=cbs[id];delete cbs[id];if(cb){cb(answer);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Runs the handler registered under handlerName with data; its answer goes to callback.
     * Returns false when no such handler is registered.
     */
    public boolean dispatch(String handlerName, String data, CallBackFunction callback) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return false;
        }
        handler.handler(data, callback);
        return true;
    }

    /** Handles a yy://call/... URL from the page; false if the URL is not a bridge URL. */
    boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        String data = uri.getQueryParameter("data");
        final String callbackId = uri.getQueryParameter("cb");
        dispatch(name, data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (callbackId == null || callbackId.length() == 0) {
                    return;
                }
                String js = "WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(answer == null ? "" : answer) + ");";
                evaluateJavascript(js, null);
            }
        });
        return true;
    }
}
