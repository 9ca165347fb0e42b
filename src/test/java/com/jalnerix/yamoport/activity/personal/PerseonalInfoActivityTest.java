/*
 * Walks the profile screen and its two edit screens against the member record the server holds.
 * PerseonalInfoActivity loads the profile, and the avatar is changed through a simulated gallery
 * result followed by an upload. The nickname and address are edited on UpdateNickNameActivity and
 * ModifyAddress2Activity, each started from an intent the profile screen sends. Pausing and
 * resuming the profile then shows the saved values. refusesEmptyFields tries each edit screen's
 * validation on its own.
 */
package com.jalnerix.yamoport.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.stubs.Members;
import com.jalnerix.yamoport.stubs.RestServer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** The profile from the server; avatar, nickname and address changed from it. */
public class PerseonalInfoActivityTest extends AppTestBase {

    @Test
    public void showsAndEditsTheProfile() throws Exception {
        // The Member for the account is kept so the screen can be compared with the server's
        // record and the avatar change seen there.
        String account = newMember();
        Members.Member member = Members.byAccount(account);
        signIn(account, "abc123");
        ActivityController<PerseonalInfoActivity> controller = Robolectric.buildActivity(PerseonalInfoActivity.class).setup();
        PerseonalInfoActivity info = controller.get();
        waitFor("the profile", () -> text(info, R.id.tv_nickName).equals(member.getNickname()));
        assertEquals(info.getString(R.string.buyer), text(info, R.id.tv_role));

        // The head image starts the picture selector for a result. The reply below is delivered
        // against this request's intent, so the same request code comes back.
        info.findViewById(R.id.cir_head2).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);
        // A small temporary file that starts with the PNG file signature bytes is the picked
        // image.
        File picked = File.createTempFile("avatar", ".png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        // putIntentResult packs the chosen media into a result intent, from which the screen reads
        // the temporary file's path and uploads it.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload is done once the server has stored an avatar URL under its upload path.
        waitFor("the new avatar", () -> member.getAvatar().startsWith(RestServer.baseUrl() + "upload/"));

        info.findViewById(R.id.rll_nickName).performClick();
        // The intent the profile started is replayed into the nickname screen, which must show the
        // current nickname it was given.
        Activity nick = Robolectric.buildActivity(UpdateNickNameActivity.class, nextStarted(info, UpdateNickNameActivity.class)).setup().get();
        assertEquals(member.getNickname(), text(nick, R.id.et_nickName));
        ((EditText) nick.findViewById(R.id.et_nickName)).setText("Shoe Fan");
        nick.findViewById(R.id.tv_saveNickName).performClick();
        // The nickname screen turning to finishing marks the save as done.
        waitFor("the nickname", nick::isFinishing);

        info.findViewById(R.id.rll_address).performClick();
        Activity address = Robolectric.buildActivity(ModifyAddress2Activity.class, nextStarted(info, ModifyAddress2Activity.class)).setup().get();
        // settle lets the address screen's own loading finish before the country dialog is opened.
        settle();
        address.findViewById(R.id.rll_country).performClick();
        pickRow(2); // United Kingdom
        ((EditText) address.findViewById(R.id.et_address)).setText("1 High Street, London");
        address.findViewById(R.id.tv_saveAddress).performClick();
        waitFor("the address", address::isFinishing);

        // Pausing and resuming the still-open profile makes it show the server's values again. The
        // address line joins country and street with one space.
        controller.pause().resume();
        waitFor("the profile again", () -> text(info, R.id.tv_nickName).equals("Shoe Fan"));
        assertEquals("United Kingdom 1 High Street, London", text(info, R.id.tv_address));

        // A fresh address screen with no intent, kept as a controller so it can be destroyed
        // before the save is answered.
        ActivityController<ModifyAddress2Activity> left = Robolectric.buildActivity(ModifyAddress2Activity.class).setup();
        settle();
        ((EditText) left.get().findViewById(R.id.et_address)).setText("2 High Street");
        // Beyond throwing nothing, the save must still reach the server, so the address info call
        // is polled until its detail holds the new street.
        assertEquals("[]", thrown(() -> { // saved, the screen left before the answer
            left.get().findViewById(R.id.tv_saveAddress).performClick();
            left.pause().stop().destroy();
            waitFor("the address saved", () -> call("app/member/address/info", null)
                    .getAsJsonObject("result").get("detail").getAsString().equals("2 High Street"));
            settle();
        }).toString());
    }

    /** Empty nickname, no country, empty address: each is refused before any request. */
    @Test
    public void refusesEmptyFields() {
        signIn(newMember(), "abc123");
        // An empty name extra leaves the nickname field empty, so saving shows the prompt toast at
        // once.
        Intent named = new Intent().putExtra("name", "");
        Activity nick = Robolectric.buildActivity(UpdateNickNameActivity.class, named).setup().get();
        nick.findViewById(R.id.tv_saveNickName).performClick();
        assertEquals(nick.getString(R.string.acc_inputNickName), ShadowToast.getTextOfLatestToast());

        Activity address = Robolectric.buildActivity(ModifyAddress2Activity.class).setup().get();
        settle();
        ((EditText) address.findViewById(R.id.et_address)).setText("1 High Street");
        address.findViewById(R.id.tv_saveAddress).performClick();
        // With no country chosen, the address is refused even though the street is filled in.
        assertEquals(address.getString(R.string.acc_selectCountry), ShadowToast.getTextOfLatestToast());
        address.findViewById(R.id.rll_country).performClick();
        // Row 0 of the country dialog picks China, which the country field must still show at the
        // end.
        pickRow(0);
        ((EditText) address.findViewById(R.id.et_address)).setText(" ");
        address.findViewById(R.id.tv_saveAddress).performClick();
        assertEquals(address.getString(R.string.acc_inputAddress), ShadowToast.getTextOfLatestToast());
        settle();
        // A refused save stays on its screen, so neither screen may be finishing.
        assertFalse(nick.isFinishing() || address.isFinishing());
        assertEquals("China", text(address, R.id.tv_country));
    }

    private static void pickRow(int row) {
        // Reads the list of whichever AlertDialog was shown last, so this must be called right
        // after the dialog opens.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the row with no view, using the row as both position and id, which is what the
        // dialog's item listener gets as the pick.
        list.performItemClick(null, row, row);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
