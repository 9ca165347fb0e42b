/*
 * Checks when an incoming chat message raises a notification. A member's home screen, the IM
 * service and a supplier peer are started. A message sent while the home activity is in front must
 * raise no notification. After pause and stop, a message must raise exactly one notification, and
 * tapping it must open HistoryMessageActivity. The service and peer are kept in fields so the
 * @After method can close them even when an assertion fails partway.
 */
package com.jalnerix.yamoport.receive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.im.HistoryMessageActivity;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

public class ChatMessageReceiverTest extends AppTestBase {
    private ServiceController<JWebSocketClientService> im;
    private ImPeer supplier;

    /**
     * Each field is null-checked, so cleanup skips whatever a failing test never created.
     */
    @After
    public void closeAll() {
        if (im != null) {
            im.destroy();
        }
        if (supplier != null) {
            supplier.close();
        }
    }

    /** In front the app raises no notification; in the background a message does, and its tap opens the message centre. */
    @Test
    public void messageInTheBackgroundNotifies() throws PendingIntent.CanceledException {
        Application app = RuntimeEnvironment.getApplication();
        signIn(newMember(), "abc123");
        // The member's IM user id is the address the supplier sends to.
        int me = SpfUtils.getSpfUtils(app).getImUserId();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        im = runImService();
        supplier = imPeer("sales@riverstoneshoe.example.com", "supplier123");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        supplier.say(me, "seen in front", 0);
        // Waits until the peer has recorded one frame before the no-notification check.
        waitFor("delivered", () -> supplier.frames.size() == 1);
        // Lets pending delivery work finish, so the zero count below is not read too early.
        settle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // Pausing and stopping the activity puts the app in the background.
        home.pause().stop();
        supplier.say(me, "are you there", 0);
        waitFor("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("are you there", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Sending the content intent records the started activity on the shadow application, where
        // the next line reads it.
        n.contentIntent.send();
        assertEquals(HistoryMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only the activity is destroyed here; the service and peer are left to closeAll.
        home.destroy();
    }
}
