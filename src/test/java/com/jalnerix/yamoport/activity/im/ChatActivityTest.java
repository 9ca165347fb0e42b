/*
 * Tests one-to-one chat between the signed-in app member and a second member that talks over its
 * own IM connection. Setup runs in a set order: sign in and read the app member's IM id, set up
 * HomeActivity, run JWebSocketClientService, then connect the peer; openChat then starts
 * ChatActivity with type 2 and the peer's id and waits for the title. Every controller and the
 * peer sit in fields so closeAll can release whatever a test created, even when it failed partway.
 * The tests cover paged history, text with read receipts in both directions, an image upload,
 * adding a friend, a chat opened without a connection, and a third member's traffic.
 */
package com.jalnerix.yamoport.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.adapter.im.ChatAdapter;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.stubs.ImServer;
import com.jalnerix.yamoport.stubs.RestServer;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xlsy.chatui.view.ChatInput;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Two members talking: the signed-in member (the app) and supplier Ming Footwear Co. (member 3, its own connection). */
public class ChatActivityTest extends AppTestBase {
    /**
     * Login of the peer member; imPeer connects with it and the password supplier123.
     */
    private static final String MING = "sales@mingfootwearco.example.com";
    private ActivityController<HomeActivity> home;
    private ServiceController<JWebSocketClientService> im;
    private ActivityController<ChatActivity> chat;
    private ImPeer supplier;
    /**
     * The app member's IM id; messages, receipts and friend records in these tests are addressed
     * to or from it.
     */
    private int me;

    @After
    public void closeAll() {
        // Each teardown is null-checked because a test may not reach every setup step;
        // openedWithoutTheChatConnection never sets home, im or supplier. The chat is destroyed
        // first, then home, the service and the peer.
        if (chat != null) {
            chat.destroy();
        }
        if (home != null) {
            home.destroy();
        }
        if (im != null) {
            im.destroy();
        }
        if (supplier != null) {
            supplier.close();
        }
    }

    /** A fresh member signs in; the home screen starts its IM connection; the supplier is online. */
    private void signedInWithSupplierOnline() {
        signIn(newMember(), "abc123");
        // Read after signIn, so it is the new member's id and not a previous one.
        me = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication()).getImUserId();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        im = runImService();
        supplier = imPeer(MING, "supplier123");
    }

    /** Opens the chat with the supplier as the shop, product, order and home screens do (type 2, the member id). */
    private ChatAdapter openChat() {
        // supplier.id fills the id extra, so the peer has to be connected before openChat runs.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("type", 2).putExtra("id", supplier.id);
        chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        TextView title = chat.get().findViewById(R.id.tv_title);
        waitFor("the supplier's name", () -> "Ming Footwear Co.".equals(title.getText().toString()));
        // Returns the adapter so tests read the bound messages directly rather than laid-out rows.
        return (ChatAdapter) ((RecyclerView) chat.get().findViewById(R.id.recycle_chatList)).getAdapter();
    }

    @Test
    public void chatShowsTheLastTenAndPullsOlder() {
        signedInWithSupplierOnline();
        // Twelve messages exist before the chat opens; waiting for twelve frames on the peer makes
        // sure all were handled first.
        for (int i = 1; i <= 12; i++) {
            supplier.say(me, "old " + i, 0);
        }
        waitFor("12 messages delivered", () -> supplier.frames.size() == 12);
        ChatAdapter rows = openChat();
        // The first load holds the newest ten of twelve, oldest first: old 3 at row 0 through old
        // 12 at row 9.
        waitFor("the last page", () -> rows.getItemCount() == 10);
        assertEquals("old 3", rows.getItem(0).getContent());
        assertEquals("old 12", rows.getItem(9).getContent());

        SmartRefreshLayout smf = chat.get().findViewById(R.id.smf);
        // Pulling down loads the two older ones ahead of the rest, giving 12 rows that start at
        // old 1.
        pull(smf, true);
        waitFor("the older ones", () -> rows.getItemCount() == 12);
        assertEquals("old 1", rows.getItem(0).getContent());
        // the oldest is shown: a pull asks for nothing more
        pull(smf, true);
        settle();
        assertEquals(12, rows.getItemCount());
    }

    @Test
    public void sendTextReceiveReplyAndReadReceipts() {
        signedInWithSupplierOnline();
        ChatAdapter rows = openChat();
        send("hello supplier");
        // My own message appears as the single row and is marked as sent by me.
        waitFor("my message", () -> rows.getItemCount() == 1);
        assertTrue(rows.getItem(0).isIssend());
        assertNotNull(supplier.got("hello supplier"));

        // The peer's reply becomes the second row and is not marked as mine.
        supplier.say(me, "hi buyer", 0);
        waitFor("the reply", () -> rows.getItemCount() == 2);
        assertEquals("hi buyer", rows.getItem(1).getContent());
        assertFalse(rows.getItem(1).isIssend());
        // the open chat tells the supplier it was read
        waitFor("the read receipt", () -> supplier.got("readMessage") != null);
        assertEquals(1, ImServer.sent(supplier.id, me)[1]);

        // the supplier's app reads my message: it shows as read here
        assertFalse(rows.getItem(0).isState());
        // The peer sends the frame selectRecord builds with itself as reader and me as sender; the
        // app must then mark row 0 as read.
        supplier.send(selectRecord(supplier.id, me));
        waitFor("my message read", () -> rows.getItem(0).isState());
    }

    @Test
    public void sendImagePickedInTheGallery() throws IOException {
        signedInWithSupplierOnline();
        ChatAdapter rows = openChat();
        ArrayList<View> image = new ArrayList<>();
        // The input bar's image button is found by its content description, image.
        chat.get().findViewById(R.id.chatInput).findViewsWithText(image, "image", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        image.get(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(chat.get()).getNextStartedActivityForResult();
        // Only the package of the started activity is checked, so any screen of the picker library
        // passes.
        assertTrue(gallery.intent.getComponent().getClassName().startsWith("com.luck.picture.lib."));

        // A real 32 by 32 PNG is written to the cache because the upload reads the picked file
        // from its path.
        File photo = new File(chat.get().getCacheDir(), "shoe.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia());
        picked.get(0).setPath(photo.getPath());
        // PictureSelector.putIntentResult wraps the picked list in a result intent, delivered as
        // RESULT_OK as the picker would return it.
        shadowOf(chat.get()).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        waitFor("the image message", () -> rows.getItemCount() == 1);
        // The image message is type 1; its content is the uploaded URL under the REST server's
        // upload path, and that same URL must reach the peer.
        assertEquals(1, rows.getItem(0).getType());
        String url = rows.getItem(0).getContent();
        assertTrue(url, url.startsWith(RestServer.baseUrl() + "upload/"));
        assertNotNull(supplier.got(url));
    }

    @Test
    public void addTheSupplierAsFriend() {
        signedInWithSupplierOnline();
        openChat();
        // The chat's menu opens a dialog with a remark field and a confirm button.
        chat.get().findViewById(R.id.menu).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_remark)).setText("met at the fair");
        ask.findViewById(R.id.tv_confirm).performClick();
        // The wait is on the server's friend record; the dialog must be closed by then.
        waitFor("friends", () -> ImServer.friends(me, supplier.id));
        assertFalse(ask.isShowing());
    }

    /** Opened while the chat connection is down, the chat closes its loading box and says it failed. */
    @Test
    public void openedWithoutTheChatConnection() {
        signIn(newMember(), "abc123");
        // No service and no peer here, so the chat connection is down and id 3 is given directly.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("type", 2).putExtra("id", 3);
        chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ArrayList<View> loading = new ArrayList<>();
        // Searches the whole window for the loading text; finding none shows the loading box was
        // closed.
        chat.get().getWindow().getDecorView().findViewsWithText(loading, chat.get().getString(R.string.load), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(loading.isEmpty());
        // The failure is reported with the generic unknowErro string.
        assertEquals(chat.get().getString(R.string.unknowErro), ShadowToast.getTextOfLatestToast());
    }

    /** The chat follows its own member: another member's message and read receipt leave it alone. */
    @Test
    public void otherMembersDoNotReachTheOpenChat() {
        signedInWithSupplierOnline();
        // A third member, connected only for this test and closed in finally because closeAll does
        // not track it.
        ImPeer other = imPeer("sales@harborshoesltd.example.com", "supplier123");
        try {
            ChatAdapter rows = openChat();
            send("to Ming");
            waitFor("my message", () -> rows.getItemCount() == 1);
            other.say(me, "from Harbor", 0);
            // The other member sends a message and a read record addressed to me; neither may
            // change the chat open with the first peer.
            other.send(selectRecord(other.id, me));
            // The app's selectRecord frame back to the other member shows both frames were
            // handled, so the checks below do not run too early.
            waitFor("the other member was answered", () -> other.got("selectRecord") != null);
            settle();
            // Still one row, still unread, and no read receipt went to the other member.
            assertEquals(1, rows.getItemCount());
            assertFalse(rows.getItem(0).isState());
            assertNull(other.got("readMessage"));
        } finally {
            other.close();
        }
    }

    /** Types the text into the chat's input bar and presses its send button. */
    private void send(String text) {
        ChatInput input = chat.get().findViewById(R.id.chatInput);
        // The text field is found by type among ChatInput's direct children; every EditText child
        // gets the text.
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                ((EditText) input.getChildAt(i)).setText(text);
            }
        }
        ArrayList<View> button = new ArrayList<>();
        // The send button is found by content description, as the image button is.
        input.findViewsWithText(button, "send", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
    }

    /** What a member's app sends once it has read what another member sent it. */
    private static String selectRecord(int reader, int sender) {
        // The inner content is a JSON string nested in the outer one, hence the escaped quotes;
        // inside it fromid is the reader and toId the sender. For reader 5 and sender 9, the outer
        // receiver is 5 and the outer sender 9.
        return "{\"cmd\":6,\"msgtype\":0,\"url\":\"selectRecord\",\"sender\":" + sender + ",\"receiver\":" + reader
                + ",\"content\":\"{\\\"fromid\\\":" + reader + ",\\\"toId\\\":" + sender + "}\"}";
    }
}
