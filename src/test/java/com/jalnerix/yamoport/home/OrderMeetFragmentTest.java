package com.jalnerix.yamoport.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.orderMeetDetail.OrderMeetProductDetailActivity;
import com.jalnerix.yamoport.activity.personal.ShoppingTrolleyActivity;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

public class OrderMeetFragmentTest extends AppTestBase {

    /** The order-fair tab loads its page with the session and the language; the page's bridge opens a goods detail and the trolley. */
    @Test
    public void loadsThePageWithTheSessionAndFollowsItsLinks() {
        signIn(BUYER, BUYER_PWD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BridgeWebView web = orderFairTab(home);
        SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());
        assertEquals(Config.SHAREURL + "/mobile/orderActivity?token=" + spf.getToken() + "&lang=en&key=" + spf.getImel(),
                shadowOf(web).getLastLoadedUrl());

        web.dispatch("jsJumpNative", "{\"type\":2,\"id\":3002}", null);
        assertEquals(3002, nextStarted(home, OrderMeetProductDetailActivity.class).getIntExtra("id", 0));
        web.dispatch("jsJumpNative", "{\"type\":0}", null);
        nextStarted(home, ShoppingTrolleyActivity.class);
    }

    /** Back on the tab (onResume) the page is rebuilt with the session now saved, language included; type -1 asks to log in. */
    @Test
    public void resumingRebuildsThePageAndTypeMinusOneAsksToLogIn() {
        signOut();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        BridgeWebView web = orderFairTab(c.get());
        assertEquals(Config.SHAREURL + "/mobile/orderActivity?token=&lang=en&key=", shadowOf(web).getLastLoadedUrl());

        signIn(BUYER, BUYER_PWD);
        c.pause().resume();
        SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());
        assertEquals(Config.SHAREURL + "/mobile/orderActivity?token=" + spf.getToken() + "&lang=en&key=" + spf.getImel(),
                shadowOf(web).getLastLoadedUrl());

        web.dispatch("jsJumpNative", "{\"type\":-1}", null);
        waitForLoginPrompt();
    }

    /** An icon of the page answering 404 leaves the page shown; the page itself answering 404 hides it. */
    @Test
    public void onlyThePagesOwnHttpErrorHidesIt() {
        BridgeWebView web = orderFairTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertEquals(View.VISIBLE, httpError(web, false));
        assertEquals(View.GONE, httpError(web, true));
    }

    /** Hands the web view's client an HTTP 404 for the page (mainFrame) or for an icon of it, as the WebView does; returns the view's visibility. */
    static int httpError(WebView web, boolean mainFrame) {
        String url = mainFrame ? shadowOf(web).getLastLoadedUrl() : Config.SHAREURL + "/favicon.ico";
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, request,
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        return web.getVisibility();
    }

    private static BridgeWebView orderFairTab(HomeActivity home) {
        home.findViewById(R.id.tv_tabOrderMeet).performClick();
        ShadowLooper.idleMainLooper();
        return home.findViewById(R.id.web);
    }
}
