/*
 * Opens the barcode scanner through a showBarcodeScan request on Home's web client, then feeds its
 * preview callback camera frames rendered from QR codes. A code whose second character is M is
 * ignored, and the scanner stays. A valid code is sent to the page with setSerialNumber, and the
 * scanner view is removed. The frame helper draws the code into the luma plane of an NV21 buffer
 * sized to the preview the camera is set to.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrotro.cubcadet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    /**
     * The preview size is set on the camera and used for every frame, so the decoder's size and
     * the buffer's agree.
     */
    private static final int W = 320, H = 240;

    @Test
    public void serialInACameraFrameGoesToThePageAndOtherCodesAreSkipped() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        WebView web = home.findViewById(R.id.webhome);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "buttonhook://showBarcodeScan?position=10,20,300,300&");
        // The scanner is looked up by the view id it gets inside the homepage layout.
        QrScanView scanner = home.findViewById(R.id.homepage).findViewById(5564);
        assertNotNull(scanner);
        // Setting the preview size on the camera's parameters makes the callback read frames as
        // 320 by 240.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(W, H);
        camera.setParameters(parameters);

        // A code with M as its second character is not a robot serial.
        scanner.previewCb.onPreviewFrame(frame("AM1234567890"), camera);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        assertNotNull(home.findViewById(5564));

        scanner.previewCb.onPreviewFrame(frame("AB1234567890"), camera);
        assertEquals("MobileAccess.setSerialNumber(\"AB1234567890\");", shadowOf(web).getLastEvaluatedJavascript());
        // After a match, the scanner view is removed from the activity.
        assertNull(home.findViewById(5564));
    }

    /** A grey NV21 camera frame showing the text as a QR code. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        // NV21 holds a full luma plane plus chroma at half that size, so 320 × 240 × 3 / 2 =
        // 115200 bytes; the chroma part stays zero.
        byte[] frame = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Centres the 200 by 200 code: the offsets are (320 − 200) / 2 = 60 across and
                // (240 − 200) / 2 = 20 down.
                int cx = x - (W - 200) / 2, cy = y - (H - 200) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < 200 && cy < 200 && code.get(cx, cy);
                // Only the luma plane is written: dark modules get 0, everything else 255.
                frame[y * W + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
