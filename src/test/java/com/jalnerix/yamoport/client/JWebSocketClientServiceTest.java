/*
 * Follows the IM web-socket service across log-in and log-out using Robolectric controllers. A
 * signed-in member's HomeActivity leads to the service, which the test runs through
 * runImService(). Logging out from SettingActivity must close the connection and clear the login
 * flag. When a later member signs in, the service start requested by the new HomeActivity is fed
 * into the same controller, so that service reconnects as the new member. The fields keep
 * whichever controllers a test built, so the @After hook can destroy them.
 */
package com.jalnerix.yamoport.client;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.activity.personal.SettingActivity;
import com.jalnerix.yamoport.adapter.im.ChatAdapter;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class JWebSocketClientServiceTest extends AppTestBase {
    private ServiceController<JWebSocketClientService> im;
    private ActivityController<ChatActivity> chat;

    /**
     * Destroys the chat screen first and then the service. Either one is skipped when the test
     * never built it and left the field null.
     */
    @After
    public void closeAll() {
        if (chat != null) {
            chat.destroy();
        }
        if (im != null) {
            im.destroy();
        }
    }

    @Test
    public void connectsOnceSignedInAndClosesOnLogOut() {
        signIn(newMember(), "abc123");
        // The home screen is built after sign-in and before runImService(), so a service has been
        // requested for it to run.
        Robolectric.buildActivity(HomeActivity.class).setup();
        im = runImService();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_exitLogin).performClick();
        // The connection closes and the flag clears after the tap rather than within it, so both
        // are waited for instead of asserted.
        waitFor("the connection closed", () -> !im.get().isConnect());
        waitFor("logged out", () -> !SpfUtils.getSpfUtils(setting).getLoginStatuas());
        // After logging out, the settings screen hands back to HomeActivity.
        nextStarted(setting, HomeActivity.class);
    }

    /** No connection while logged out; the next log-in's home screen connects the same service again, as that member. */
    @Test
    public void reconnectsAsTheNextMember() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Logged out, building the home screen requests no service at all.
        assertNull(shadowOf(app).getNextStartedService());

        signIn(newMember(), "abc123");
        Robolectric.buildActivity(HomeActivity.class).setup();
        im = runImService();
        // The first member's connection is closed directly. The service object stays alive but
        // disconnected, ready for the next start.
        im.get().closeConnect();
        waitFor("closed", () -> !im.get().isConnect());

        signIn(newMember(), "abc123");
        // Read after the second sign-in, so this is the new member's IM id, which the supplier
        // addresses below.
        int me = SpfUtils.getSpfUtils(app).getImUserId();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The service intent this home screen just requested goes to the existing controller, so
        // the same instance handles a second start command (flags 0, start id 2).
        im.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitFor("connected again", () -> im.get().isConnect());
        ImPeer supplier = imPeer("sales@harborshoesltd.example.com", "supplier123");
        try {
            // The chat is opened on the supplier's id. Its title is awaited so the chat has loaded
            // before the supplier sends anything.
            chat = Robolectric.buildActivity(ChatActivity.class,
                    new Intent(app, ChatActivity.class).putExtra("type", 2).putExtra("id", supplier.id)).setup();
            TextView title = chat.get().findViewById(R.id.tv_title);
            waitFor("the chat open", () -> "Harbor Shoes Ltd.".equals(title.getText().toString()));
            supplier.say(me, "welcome back", 0);
            // The last row is read because earlier rows may come from the chat's history.
            ChatAdapter rows = (ChatAdapter) ((RecyclerView) chat.get().findViewById(R.id.recycle_chatList)).getAdapter();
            // the chat's history request may reach the server after the message, which then shows twice
            waitFor("the message to the new member", () -> rows.getItemCount() > 0
                    && "welcome back".equals(rows.getItem(rows.getItemCount() - 1).getContent()));
        } finally {
            // The supplier's connection is closed even when a wait or assertion fails.
            supplier.close();
        }
    }
}
