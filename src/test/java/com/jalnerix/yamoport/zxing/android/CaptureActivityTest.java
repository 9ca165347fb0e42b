/*
 * Tests QR scanning from the home page's scan button through CaptureActivity and back into
 * HomeActivity's result handling. scan() runs the real scanner from the intent the home page
 * started. It feeds the scanner's camera an NV21 preview frame with a QR code drawn by ZXing's
 * writer, checks that the scanner finishes with the decoded text, and returns its result intent.
 * The test then hands that intent to home with receiveResult, as though the scanner had returned.
 * A numeric text opens ChatActivity for that member. Other cases open nothing: a frame without a
 * code, text that is not a number, and a scan whose result arrives after the member has logged
 * out.
 */
package com.jalnerix.yamoport.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.stubs.ImServer;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class CaptureActivityTest extends AppTestBase {

    /** The home scan button opens the scanner; the member number it reads opens a chat of type 3 that offers to add the member. */
    @Test
    public void scannedMemberNumberOpensChat() {
        HomeActivity home = homeSignedIn();
        ServiceController<JWebSocketClientService> im = runImService();
        Intent open = scanFromHome(home);
        // Delivers the scanner's result to home as the answer to the intent home started.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, scan(open, "3"));
        Intent start = nextStarted(home, ChatActivity.class);
        assertEquals(3, start.getIntExtra("type", 0));
        // The chat id equals the scanned number, here "3".
        assertEquals(3, start.getIntExtra("id", 0));

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, start).setup();
        TextView title = chat.get().findViewById(R.id.tv_title);
        waitFor("the member's name", () -> "Ming Footwear Co.".equals(title.getText().toString()));
        // Confirms the add-member dialog the chat shows, then the next line waits until the IM
        // server records the two as friends.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        int me = SpfUtils.getSpfUtils(home).getImUserId();
        waitFor("friends", () -> ImServer.friends(me, 3));
        chat.destroy();
        im.destroy();
    }

    /** A frame without a code keeps scanning; text that is no number fails to decode; a logged-out scan is ignored. */
    @Test
    public void scanResultsThatOpenNoChat() {
        HomeActivity home = homeSignedIn();
        Intent open = scanFromHome(home);
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, open).setup();
        // A frame with no text is plain grey, so there is no code to find and the scanner must
        // keep running.
        shadowOf(camera(capture)).invokePreviewCallback(frame(capture, null));
        assertFalse(capture.get().isFinishing());
        // Tears the scanner down, so the next scan builds a new one.
        capture.pause().stop().destroy();

        shadowOf(home).receiveResult(open, Activity.RESULT_OK, scan(open, "hello"));
        // The toast is compared with the app's literal message.
        assertEquals("解码失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        open = scanFromHome(home);
        Intent result = scan(open, "4");
        SpfUtils.getSpfUtils(home).setLogin(false);
        // The scan ran while signed in, but the login flag is cleared before home receives the
        // result, so home sees a logged-out member.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, result);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static HomeActivity homeSignedIn() {
        signIn(newMember(), "abc123");
        // The camera permission is granted before home is built and the scanner is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static Intent scanFromHome(HomeActivity home) {
        home.findViewById(R.id.iv_scanbtn).performClick();
        // The started intent is returned so scan() can build CaptureActivity from it and
        // receiveResult can match it.
        return nextStarted(home, CaptureActivity.class);
    }

    /** Runs the scanner and shows its camera a QR code of the text; returns the scanner's result. */
    private static Intent scan(Intent start, String text) {
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, start).setup();
        shadowOf(camera(capture)).invokePreviewCallback(frame(capture, text));
        // A decoded code must finish the scanner with RESULT_OK and the text under "codedContent".
        assertTrue(capture.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
        Intent result = shadowOf(capture.get()).getResultIntent();
        assertEquals(text, result.getStringExtra("codedContent"));
        capture.pause().stop().destroy();
        return result;
    }

    /** The camera is a device: the scanner's own, to hand frames to. */
    private static Camera camera(ActivityController<CaptureActivity> capture) {
        // Reads the scanner's private field named "camera" by reflection; renaming that field
        // breaks these tests.
        return ReflectionHelpers.getField(capture.get(), "camera");
    }

    /** A preview frame (NV21) of the camera's size: grey, with a QR code of the text in the middle when there is one. */
    private static byte[] frame(ActivityController<CaptureActivity> capture, String text) {
        Camera.Size size = camera(capture).getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane followed by chroma at half that size. For example, a
        // 640x480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 gives mid-grey luma and neutral chroma.
        Arrays.fill(nv21, (byte) 128);
        if (text != null) {
            // The code is 40 pixels smaller than the shorter edge, which leaves a 20-pixel margin
            // on each side. For example, a height of 480 gives a side of 440.
            int side = Math.min(size.width, size.height) - 40;
            BitMatrix qr;
            try {
                qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            } catch (WriterException e) {
                // An encoding failure fails the test instead of being declared by the helper.
                throw new AssertionError(e);
            }
            // This centers the code. For a 640x480 preview and a side of 440, left is 100 and top
            // is 20.
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Only the luma plane is written, row by row from (top, left). A dark module
                    // becomes 0 (black) and a light one 255 (white), while chroma stays neutral.
                    nv21[(top + y) * size.width + left + x] = (byte) (qr.get(x, y) ? 0 : 255);
                }
            }
        }
        return nv21;
    }
}
