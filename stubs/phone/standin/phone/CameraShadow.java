/*
 * Part of the stand-in phone (the host that Robolectric plays here): the phone's camera. It keeps
 * track of the camera whose preview has a frame callback, and see() shows that camera a QR code:
 * one preview frame (NV21, at the camera's preview size) with the code drawn by ZXing in its middle.
 */
package standin.phone;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class CameraShadow extends ShadowCamera {
    private static CameraShadow previewing;

    @Implementation
    @Override
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        synchronized (CameraShadow.class) {
            if (callback != null) {
                previewing = this;
            } else if (previewing == this) {
                previewing = null;
            }
        }
    }

    /** The camera that takes frames sees this text as a QR code; false when no camera takes frames. */
    public static boolean see(String text) throws Exception {
        CameraShadow camera;
        synchronized (CameraShadow.class) {
            camera = previewing;
        }
        if (camera == null) {
            return false;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = Math.min(w, h) * 2 / 3;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int cx = x - (w - side) / 2, cy = y - (h - side) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        camera.invokePreviewCallback(frame);
        return true;
    }
}
