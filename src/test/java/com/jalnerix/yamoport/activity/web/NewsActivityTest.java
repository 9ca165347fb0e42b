/*
 * Opens NewsActivity by article id and checks what it loads from the server and what it shares.
 * The article HTML goes into a WebView that is the last child of the screen's root layout. The
 * share button builds a link from Config.SHAREURL, the id and the language stored in SpfUtils,
 * reading the language at the moment of the click. An unknown id ends with the server's message
 * shown as a toast.
 */
package com.jalnerix.yamoport.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NewsActivityTest extends AppTestBase {

    /** An article shows its title and text, and shares its page in the chosen language. */
    @Test
    public void articleShowsAndSharesItsPage() {
        SpfUtils prefs = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());
        NewsActivity news = open(3);
        String title = "Five trends in kids' shoes for next season";
        waitFor("the article", () -> title.equals(title(news)));
        ViewGroup root = news.findViewById(R.id.ll_root);
        // The web view is found as the root's last child rather than by an id.
        WebView page = (WebView) root.getChildAt(root.getChildCount() - 1);
        // getLastLoadData gives the HTML passed to loadData, which must carry the title inside an
        // h2.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("<h2>" + title + "</h2>"));
        news.findViewById(R.id.menu).performClick();
        // ShareAction.lastShared holds the last share built; with no language stored yet, the link
        // carries lang=en.
        assertEquals(Config.SHAREURL + "/mobile/news/detail?id=3&lang=en", ShareAction.lastShared.toUrl());
        assertEquals(title, ShareAction.lastShared.getTitle());

        // Changing the stored language without reopening the screen is enough for the next share
        // to use zh_CN.
        prefs.setLanuage("zh_CN");
        news.findViewById(R.id.menu).performClick();
        assertEquals(Config.SHAREURL + "/mobile/news/detail?id=3&lang=zh_CN", ShareAction.lastShared.toUrl());
    }

    /** An article the server does not know: its message is toasted. */
    @Test
    public void unknownArticleToastsTheServerMessage() {
        open(999);
        waitFor("the toast", () -> "no such news".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static NewsActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    private static String title(NewsActivity news) {
        return ((TextView) news.findViewById(R.id.tv_title)).getText().toString();
    }
}
