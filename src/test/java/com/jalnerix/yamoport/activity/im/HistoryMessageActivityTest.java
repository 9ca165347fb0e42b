/*
 * Follows the unread count of system messages from the message centre into the system message list
 * and back. The centre is paused and stopped while the list runs, then restarted and resumed so it
 * asks for the count again; reading the newest message must lower the server count from 3 to 2 and
 * the shown count with it. The last step checks that tearing the centre down while a count request
 * may still be pending throws nothing.
 */
package com.jalnerix.yamoport.activity.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HistoryMessageActivityTest extends AppTestBase {

    /** The unread count, the system messages it opens, and a tap that reads one: the count drops. */
    @Test
    public void messageCentreOpensSystemMessagesAndReadsOne() {
        signIn(newMember(), "abc123"); // unread: the two notices and the welcome
        ActivityController<HistoryMessageActivity> centre = Robolectric.buildActivity(HistoryMessageActivity.class).setup();
        TextView unread = centre.get().findViewById(R.id.tv_systemNum);
        waitFor("the unread count", () -> "3".equals(unread.getText().toString()));

        centre.get().findViewById(R.id.rll_systemMessage).performClick();
        Intent open = nextStarted(centre.get(), SystemMessageActivity.class);
        // Stopped as it would be while the list screen covers it, so restart and resume below
        // replay coming back to it.
        centre.pause().stop();
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycle_system);
        // A holder at position 2 means all three messages are laid out.
        waitFor("the messages", () -> list.findViewHolderForAdapterPosition(2) != null);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welcome", ((TextView) newest.findViewById(R.id.tv_msgTitle)).getText().toString());
        newest.performClick();
        // The server's count shows the tap marked the message read, not just that the dot was
        // hidden.
        waitFor("read on the server", () -> call("app/msg/unread", null).get("result").getAsInt() == 2);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_unread).getVisibility());

        messages.finish();
        centre.restart().resume();
        waitFor("the count drops", () -> "2".equals(unread.getText().toString()));

        // thrown is expected to collect nothing; an empty list prints as [].
        assertEquals("[]", thrown(() -> { // the count asked again, the screen left before it lands
            centre.pause().resume().pause().stop().destroy();
            settle();
        }).toString());
    }
}
