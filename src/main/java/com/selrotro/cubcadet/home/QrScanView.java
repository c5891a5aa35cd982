/*
 * Shows the camera preview on a surface and scans each preview frame with ZBar, reporting the
 * first barcode whose text looks like a serial number. Construction opens the camera and registers
 * this view for surface callbacks. surfaceChanged then starts the preview with previewCb, and
 * autofocus is re-requested about once a second through the handler. A match stops the preview and
 * goes to the listener, and detaching from the window releases the camera. The listener must be
 * set before touches arrive, because onTouchEvent calls it without a check.
 */
package com.selrotro.cubcadet.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.selrotro.cubcadet.Log;

import java.io.IOException;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class QrScanView extends BaseQRScanView {

    static {
        // Loads the native iconv library when the class loads, before any instance creates the
        // ZBar scanner.
        System.loadLibrary("iconv");
    }

    private static final String TAG = QrScanView.class.getSimpleName();

    private Context mContext;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private ImageScanner scanner;
    private Handler autoFocusHandler;

    /**
     * Starts true. It is cleared on a match or on release, which ends the autofocus loop and stops
     * surfaceCreated from binding the display.
     */
    private boolean previewing = true;
    private OnBarCodeIdentifiedListener listener;
    public final static int REQUEST_CODE = 43;

    public QrScanView(Context context) {
        super(context);
        init(context);
    }

    public QrScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QrScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {

        mContext = context;
        bindCamera();
    }

    public void setListener(OnBarCodeIdentifiedListener listener) {
        this.listener = listener;
    }

    /** A safe way to get an instance of the Camera object. */
    public static Camera getCameraInstance() {
        Camera c = null;
        Log.i(TAG, "Camera requested");
        try {
            c = Camera.open(); // attempt to get a Camera instance
            Log.i(TAG, "Camera opened");
        } catch (Exception e) {
            e.printStackTrace();
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    public interface OnBarCodeIdentifiedListener {
        public void OnBarCodeIdentified(View view, String barcodeText);

        public void OnBarCodeTouched(MotionEvent event);
    }

    private final String serialNumberLongPattern = "^[A-Z]{2}\\d{10}$";
    private final String serialNumberMtdPattern = "^[A-Z]\\*[A-Z]\\d{9}$";
    private final String serialNumberShortPattern = "^\\d{4}$";

    public void bindCamera() {
        autoFocusHandler = new Handler();
        mCamera = getCameraInstance();
        // Rotates the preview by 90 degrees for portrait display.
        mCamera.setDisplayOrientation(90);

        /* Instance barcode scanner */
        scanner = new ImageScanner();
        // Symbol 0 applies the setting to all symbologies. A density of 3 scans every third pixel
        // line in each direction, trading some detection for speed.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // release the camera for other applications
            if( mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters params = mCamera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            // Clearing this first means a doAutoFocus already posted to the handler sees false and
            // does not call autoFocus on the released camera.
            previewing = false;
            // Detaches the frame callback before release so that no further frames reach
            // previewCb.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            Log.i(TAG, "Camera released");
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (previewing && mCamera != null)
                mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Restarts the preview each time the surface changes: stop, rebind the holder, reattach the
     * frame callback, set the frame rate, start, and begin autofocus. Any failure is only logged.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // make any resize, rotate or reformatting changes here
        // start preview with new settings
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(previewCb);
            Parameters parameters = mCamera.getParameters();
            // The range is in thousandths of a frame per second, so this fixes the rate at 30 fps.
            // If the camera rejects it, setParameters throws and the preview does not start.
            parameters.setPreviewFpsRange(30000, 30000);
            mCamera.setParameters(parameters);

            mCamera.startPreview();
            mCamera.autoFocus(autoFocusCB);

        } catch (Exception e) {
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
            e.printStackTrace();
        }
    }

    PreviewCallback previewCb = new PreviewCallback() {
        // Frames are scanned only once a listener is set. The default preview format is NV21,
        // whose first width*height bytes are the luminance plane, so the buffer can be handed to
        // ZBar as greyscale Y800.
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (listener != null) {
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    Size size = parameters.getPreviewSize();

                    Image barcode = new Image(size.width, size.height, "Y800");
                    barcode.setData(data);

                    int result = scanner.scanImage(barcode);

                    // scanImage returns the number of symbols found, so any nonzero count means
                    // there are results to test.
                    if (result != 0) {
                        testIdentifiedCodes();
                    }
                } catch (Exception e) {
                    Log.i(TAG, "PreviewCallback exception", e);
                    e.printStackTrace();
                }
            }
        }
    };

    // Mimic continuous auto-focusing
    AutoFocusCallback autoFocusCB = new AutoFocusCallback() {
        // Schedules the next focus request 1000 ms after each attempt, whether or not it
        // succeeded. This gives continuous focusing until previewing becomes false.
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    /**
     * Accepts three shapes: two capitals and 10 digits, a capital, '*', a capital and 9 digits, or
     * exactly 4 digits. It then rejects texts whose second character is M or L. For example,
     * "AB1234567890" is reported and "AM1234567890" is skipped. The '*' form always has '*'
     * second, so it is never skipped. Only the first accepted symbol is reported.
     */
    public void testIdentifiedCodes() {
        SymbolSet syms = scanner.getResults();

        for (Symbol sym : syms) {
            String text = sym.getData();
            Log.i(TAG, "Barcode scanner found " + text);
            if (text.matches(serialNumberLongPattern) ||
                    text.matches(serialNumberMtdPattern) ||
                    text.matches(serialNumberShortPattern)) {


                // skip codes with "M" or "L" at the 2nd position
                String snType = text.substring(1, 2);
                if (snType.equals("M") || snType.equals("L"))
                    continue;
                // Stops the frame callback and the preview before notifying, so that no further
                // frames are scanned and the listener is called once per scan.
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();

                listener.OnBarCodeIdentified(this, text);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        listener.OnBarCodeTouched(event);

        return super.onTouchEvent(event);
    }
}
