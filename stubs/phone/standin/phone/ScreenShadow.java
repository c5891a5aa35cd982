/*
 * Part of the stand-in phone (the host that Robolectric plays here): the screen under a
 * SurfaceView. Robolectric's surface holder hands out no canvas; a device's hands out one to draw
 * a frame on. This one hands out a canvas the size of the view (or of its layout, before layout
 * has run), and gives the view its surface when the screen shows it (create()), telling the
 * holder's callbacks as a device does.
 */
package standin.phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ScreenShadow extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    private final Surface surface = new Surface();
    private android.view.Surface created;

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return surface;
    }

    /** The view is shown: its surface is made once, and the holder's callbacks hear it was created and sized. */
    public void create() {
        if (created == null) {
            created = new android.view.Surface();
            for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
                callback.surfaceCreated(surface);
            }
            surface.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
    }

    private class Surface extends FakeSurfaceHolder {
        @Override
        public android.view.Surface getSurface() {
            return created;
        }

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            int width = view.getWidth() > 0 ? view.getWidth() : view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
            int height = view.getHeight() > 0 ? view.getHeight() : view.getLayoutParams() != null ? view.getLayoutParams().height : 0;
            return new Canvas(Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888));
        }
    }
}
