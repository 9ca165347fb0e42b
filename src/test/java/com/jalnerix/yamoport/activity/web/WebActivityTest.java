/*
 * Checks that WebActivity turns its "url" extra into the address it loads and shows the page title
 * reported to its chrome client. The open() helper builds a fresh activity for each URL and hands
 * back its WebView, whose Robolectric shadow records the last loaded URL. The test then fires the
 * title callback itself.
 */
package com.jalnerix.yamoport.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.utils.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebActivityTest extends AppTestBase {

    /** A path is a page of the shop's server, a whole URL is loaded as given; the page's title shows. */
    @Test
    public void pageLoadsFromAPathOrAWholeUrl() {
        WebView path = open("/mobile/designerFrames?pageType=stock&id=8");
        // A value starting with a slash comes back as Config.SHAREURL followed by the same path
        // and query.
        assertEquals(Config.SHAREURL + "/mobile/designerFrames?pageType=stock&id=8", shadowOf(path).getLastLoadedUrl());
        String whole = Config.SHAREURL + "/mobile/news/detail?id=2";
        WebView page = open(whole);
        assertEquals(whole, shadowOf(page).getLastLoadedUrl());
        // Robolectric loads no real page and raises no chrome-client events, so the test calls
        // onReceivedTitle itself to make the activity fill tv_title.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Leather prices steady this quarter");
        assertEquals("Leather prices steady this quarter",
                ((TextView) page.getRootView().findViewById(R.id.tv_title)).getText().toString());
    }

    private static WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        // setup() runs create, start and resume, so the layout and its WebView exist before the
        // lookup. Only the view is returned.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.webView);
    }
}
