/*
 * Gives scanner views a shared SurfaceView base that also receives surface lifecycle callbacks,
 * and forwards the three standard view constructors unchanged.
 */
package com.selrotro.cubcadet.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class BaseQRScanView extends SurfaceView implements SurfaceHolder.Callback{

    public BaseQRScanView(Context context) {
        super(context);
    }

    public BaseQRScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseQRScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ignores the listener here; only a subclass that overrides this will report identified codes.
     */
    public void setListener(QrScanView.OnBarCodeIdentifiedListener barCodeIdentifiedListener) {
        // Do nothing by default
    }

}
