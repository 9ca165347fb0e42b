/*
 * Checks paging, refresh and session expiry on the system message list. Ten password changes add
 * to the three messages a new member already has, giving 13: a first page of 10, a load-more page
 * of 3, then a load-more that adds nothing. A refresh goes back to the first page, and once the
 * stored token is replaced the next refresh must show the log-in prompt and clear the stored login
 * status.
 */
package com.jalnerix.yamoport.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;

public class SystemMessageActivityTest extends AppTestBase {

    /** Pages of 10 to the end, a refresh starts over, and a lapsed session asks to log in. */
    @Test
    public void pagesToTheEndRefreshesAndAsksForLogIn() {
        signIn(newMember(), "abc123");
        for (int i = 0; i < 10; i++) { // each change of password leaves a message: 13 in all
            // Changing to the same password keeps the credentials valid for the rest of the test.
            call("member/change_password", new FormBody.Builder().add("oldPwd", "abc123").add("pwd", "abc123").build());
        }
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycle_system);
        SmartRefreshLayout smf = messages.findViewById(R.id.smf);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // pull with false loads more and appends; pull with true refreshes from the first page.
        pull(smf, false);
        waitFor("the last page", () -> list.getAdapter().getItemCount() == 13);
        pull(smf, false);
        settle();
        assertEquals("no more to load", 13, list.getAdapter().getItemCount());

        pull(smf, true);
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 10);

        // The server does not accept this token, so the next request is refused as a lapsed
        // session.
        SpfUtils.getSpfUtils(messages).setToken("lapsed");
        pull(smf, true);
        waitFor("the log-in prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(messages.getString(R.string.loginUse), ((TextView) prompt.findViewById(R.id.tv_showTip)).getText().toString());
        // Along with the prompt, the stored login status must be cleared.
        assertFalse(SpfUtils.getSpfUtils(messages).getLoginStatuas());
    }
}
