/*
 * Opens the signed-in member's card from the home avatar and checks its name, company and QR code.
 * The code is read back from the ImageView's bitmap and decoded with ZXing, which must yield
 * member id 1 for the buyer account. Finally the card's toast method is called directly to show
 * that refusal messages reach a toast.
 */
package com.jalnerix.yamoport.activity.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShowPersonalInfoActivityTest extends AppTestBase {

    /** The home avatar opens my card: my name and company, a QR code of my member id for others to scan, and failures. */
    @Test
    public void myCardShowsMeAndTheCodeOfMyId() throws NotFoundException {
        signIn(BUYER, BUYER_PWD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_personInfo).performClick();
        // The card is built from the intent the home screen started, so it gets the extras that
        // screen sends.
        Intent open = nextStarted(home, ShowPersonalInfoActivity.class);
        ShowPersonalInfoActivity card = Robolectric.buildActivity(ShowPersonalInfoActivity.class, open).setup().get();
        TextView name = card.findViewById(R.id.tv_nickName);
        waitFor("my name", () -> "Demo Buyer".equals(name.getText().toString()));
        assertEquals("Demo Trading Co.", ((TextView) card.findViewById(R.id.tv_company)).getText().toString());

        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrCode)).getDrawable()).getBitmap();
        // ZXing's luminance source takes packed ARGB ints row by row, so the whole bitmap is
        // copied into one array of width times height; a 200 by 200 bitmap gives 40000 ints.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // HybridBinarizer turns the pixels into black and white before MultiFormatReader searches
        // for any supported code format.
        assertEquals("1", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        card.showToast("refused"); // how PerseonalInfoPresenter reports the server's refusal
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
    }
}
