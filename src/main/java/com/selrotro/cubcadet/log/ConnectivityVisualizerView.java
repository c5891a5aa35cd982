/*
 * Draws the overlay in one of two modes, which onDraw picks by whether a summary is set. With no
 * summary, it lists the latest RSSI reading per device name in columns. With a summary, it draws
 * five stage titles, each above a round gradient LED whose colour comes from the stage's stat,
 * plus a fading RSSI reading. The displayData methods set this state and call reDraw. reDraw
 * resets the shared paint and posts invalidate to the UI thread. The RSSI map is static and is
 * shared by all instances.
 */
package com.selrotro.cubcadet.log;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.selrotro.bleapp.stat.Rssi;
import com.selrotro.bleapp.stat.StatItem;

import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class ConnectivityVisualizerView extends View {
    private Activity _activity = null;
    private Paint mTextPaint = new Paint();
    private ConnectivityVisualizerController.SummaryData _summaryData = null;
    /**
     * The five titles times the 200 px label width give the 1000 px threshold at which
     * onSizeChanged shrinks the layout.
     */
    private final String[] stageTitles = new String[] { "Connect",
            "List Services", "Authenticate", "Listening", "Bytes Received" };
    /**
     * Colour stops for the bytes-received LED, rebuilt on every summary draw; index 0 is the
     * circle's centre.
     */
    private int[] receivedBytesColors = new int[44];
    private float _summaryLableWidth = 200;
    private float _rssiLableWidth = 200;
    private float _ledIndicatorRadius = 30;
    private float _fontSize = 30;

    private final static float FONT_SIZE = 30, LED_INDICATOR_RADIUS = 30;
    private final static int DISPLAY_RSSI_DATA_HIGHT = 150;
    private static final double RSSI_DISPLAYTIME_IN_SUMMARY = 20000;
    private static final float SUMMARY_LABLE_WIDTH = 200;
    private static final int RSSI_LABLE_WIDTH = 200;

    /**
     * Set the first time bytes are recent enough to light a green stop and never cleared; it
     * enables the red ring drawn after the data goes quiet.
     */
    private boolean didEverReceiveBytes = false;

    /**
     * Latest Rssi per device, kept sorted by name; access is guarded by synchronized(this) in
     * displayData and getRSSIValuesAndClear.
     */
    private static Map<String, Rssi> _deviceDictionary = new TreeMap<String, Rssi>();

    public ConnectivityVisualizerView(Activity activity) {
        super(activity);
        _activity = activity;
    }

    public ConnectivityVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity)
            _activity = (Activity) context;
    }

    public ConnectivityVisualizerView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Activity)
            _activity = (Activity) context;
    }

    public ConnectivityVisualizerView(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (context instanceof Activity)
            _activity = (Activity) context;
    }

    // Layout Changes
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // reset original values before recalculating the needed items
        _summaryLableWidth = SUMMARY_LABLE_WIDTH;
        // The sizes are reset first so repeated size changes don't compound the scaling.
        _rssiLableWidth = RSSI_LABLE_WIDTH;
        _ledIndicatorRadius = LED_INDICATOR_RADIUS;
        _fontSize = FONT_SIZE;

        // Below 1000 px of width, label widths shrink to 140, the LED radius to 24 and the font to
        // 19.8.
        if (this.getWidth() < stageTitles.length * SUMMARY_LABLE_WIDTH) {
            _summaryLableWidth *= 0.7;

            _rssiLableWidth *= 0.7;
            _ledIndicatorRadius *= 0.8;
            _fontSize *= 0.66;
        }
    }

    /**
     * Maps a value linearly onto 0..1 between the limits and clamps it: below the lower limit
     * gives 0, at or above the upper gives 1; for example 85 between 80 and 100 gives 5/20 = 0.25.
     */
    private float getRelativeValue(int originalValue, int lowerLimit,
                                   int upperLimit) {
        float retVal = 0;

        if (originalValue >= lowerLimit) {
            if (originalValue >= upperLimit)
                retVal = 1;
            else {
                float medium = (float) (upperLimit - lowerLimit);
                if (medium == 0)
                    medium = 0.01f;
                retVal = ((float) originalValue - lowerLimit) / medium;
            }
        }

        return retVal;
    }

    /**
     * RSSI mode: nulling _summaryData makes onDraw call drawRSSI. The map is refilled in list
     * order, so a later reading for the same device replaces an earlier one.
     */
    public void displayData(LinkedList<StatItem> connectivityStats) {
        _summaryData = null;
        getRSSIValuesAndClear(false);

        synchronized (this) {
            for (StatItem item : connectivityStats) {
                if (item instanceof Rssi) {
                    _deviceDictionary.put(((Rssi) item).getDeviceName(),
                            (Rssi) item);
                }
            }
        }

        // Forces the 150 px height and asks for a new layout only when the height differs.
        if (this.getHeight() != DISPLAY_RSSI_DATA_HIGHT) {
            this.getLayoutParams().height = DISPLAY_RSSI_DATA_HIGHT;
            this.requestLayout();
        }

        // Builds a new bold, anti-aliased black paint at the current scaled font size; the summary
        // methods keep reusing whatever paint exists.
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(_fontSize);
        Typeface currentTypeFace = mTextPaint.getTypeface();
        Typeface bold = Typeface.create(currentTypeFace, Typeface.BOLD);
        mTextPaint.setTypeface(bold);

        reDraw();
    }

    /**
     * Only clears the RSSI map and redraws; _summaryData and the paint are left as they are, so
     * what is drawn depends on the previous display call.
     */
    public void displayData(ConnectivityVisualizerController.SummaryData summaryData,
                            LinkedList<StatItem> connectivityStats) {
        getRSSIValuesAndClear(false); // clear local RSSI data since we are now
        // displaying the summary data

        reDraw();
    }

    /**
     * Summary mode; the text size is reapplied in case onSizeChanged has changed _fontSize.
     */
    public void displayData(ConnectivityVisualizerController.SummaryData summaryData) {
        _summaryData = summaryData;
        getRSSIValuesAndClear(false); // clear local RSSI data since we are now
        // displaying the summary data

        mTextPaint.setTextSize(_fontSize);

        if (this.getHeight() != DISPLAY_RSSI_DATA_HIGHT) {
            this.getLayoutParams().height = DISPLAY_RSSI_DATA_HIGHT;
            this.requestLayout();
        }

        reDraw();
    }

    @SuppressWarnings("ConstantConditions")
    private Map<String, Rssi> getRSSIValuesAndClear(boolean getValues) {
        Map<String, Rssi> newMap = null;
        synchronized (this) {
            if (getValues)
                newMap = new TreeMap<String, Rssi>(_deviceDictionary);
            _deviceDictionary.clear();
        }

        return newMap;
    }

    /**
     * Callers include the controller's scheduler thread, which is why the invalidate is posted to
     * the UI thread instead of called directly.
     */
    public void reDraw() {
        // drawSummary leaves a gradient on the shared paint, and drawRSSI lowers its alpha; both
        // are reset so the next pass draws opaque text.
        mTextPaint.setShader(null); // clear shader first to allow alpha redraw
        mTextPaint.setAlpha(255);
        _activity.runOnUiThread(new Runnable() { // invalidate on the UI thread
            public void run() {
                ConnectivityVisualizerView.this.invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (_summaryData == null) {
            drawRSSI(canvas);
        } else if (_summaryData != null)
            drawSummary(canvas);
    }

    private void drawSummary(Canvas canvas) {
        int countDevices = 0;
        // Each title is drawn at x = column × label width + 20 and y 40; at width 200 the fourth
        // title starts at 620.
        for (String value : stageTitles) {
            canvas.drawText(value, countDevices * _summaryLableWidth + 20, 40,
                    mTextPaint);
            countDevices++;
        }

        int connectionColor = Color.TRANSPARENT;
        // A didConnect value of 2 gives light grey, 1 green and 0 red; any other value, or no
        // stat, stays transparent and fades to the gradient's white.
        if (_summaryData.didConnect != null) {
            int statValue = _summaryData.didConnect.getValue();
            if (statValue == 2)
                connectionColor = Color.LTGRAY;
            if (statValue == 1)
                connectionColor = Color.GREEN;
            if (statValue == 0)
                connectionColor = Color.RED;
        }

        // For the other three stages, only 1 (green) and 0 (red) are coloured.
        int authenticationColor = Color.TRANSPARENT;
        if (_summaryData.didAuthenticate != null) {
            int statValue = _summaryData.didAuthenticate.getValue();
            if (statValue == 1)
                authenticationColor = Color.GREEN;
            if (statValue == 0)
                authenticationColor = Color.RED;
        }

        int listServicesColor = Color.TRANSPARENT;
        if (_summaryData.didListServices != null) {
            int statValue = _summaryData.didListServices.getValue();
            if (statValue == 1)
                listServicesColor = Color.GREEN;
            if (statValue == 0)
                listServicesColor = Color.RED;
        }

        int regNotificationColor = Color.TRANSPARENT;
        if (_summaryData.didRegisterNotifications != null) {
            int statValue = _summaryData.didRegisterNotifications.getValue();
            if (statValue == 1)
                regNotificationColor = Color.GREEN;
            if (statValue == 0)
                regNotificationColor = Color.RED;
        }

        long time = (new java.util.Date()).getTime();
        // Milliseconds since the last ReceivedBytes; Long.MAX_VALUE when there is none, so no stop
        // can turn green.
        long lastSignal = Long.MAX_VALUE;
        if (_summaryData.receivedBytes != null) {
            lastSignal = time
                    - _summaryData.receivedBytes.getTimeStamp().getTime();
        }

        int receivedBytesColorsLength = receivedBytesColors.length;
        // Stop i is green when i × 100 ms exceeds lastSignal and is stored at index 43 − i, so
        // fresh data lights the centre first. For example, with lastSignal 3500, i 36..43 are
        // green at the centre, i 30..35 are red once bytes have ever been seen, and the rest are
        // white.
        for (int i = 0; i < receivedBytesColorsLength; i++) {
            int currentColor = Color.WHITE;
            if (i * 100 > lastSignal) {
                currentColor = Color.GREEN;
                didEverReceiveBytes = true;
            } else if (didEverReceiveBytes && (i + 15 > receivedBytesColorsLength))
                currentColor = Color.RED;

            receivedBytesColors[receivedBytesColorsLength - i - 1] = currentColor;
        }

        // Draw status indicators:
        mTextPaint.setShader(new RadialGradient(_summaryLableWidth * 0.5f, 90,
                _ledIndicatorRadius, connectionColor, Color.WHITE,
                Shader.TileMode.MIRROR));
        // Each LED is centred in its column at x = (n + 0.5) × label width and y 90, with a
        // gradient from the stage colour at the centre to white at the radius.
        canvas.drawCircle(_summaryLableWidth * 0.5f, 90, _ledIndicatorRadius,
                mTextPaint);

        mTextPaint.setShader(new RadialGradient(_summaryLableWidth * 1.5f, 90,
                _ledIndicatorRadius, listServicesColor, Color.WHITE,
                Shader.TileMode.MIRROR));
        canvas.drawCircle(_summaryLableWidth * 1.5f, 90, _ledIndicatorRadius,
                mTextPaint);

        mTextPaint.setShader(new RadialGradient(_summaryLableWidth * 2.5f, 90,
                _ledIndicatorRadius, authenticationColor, Color.WHITE,
                Shader.TileMode.MIRROR));
        canvas.drawCircle(_summaryLableWidth * 2.5f, 90, _ledIndicatorRadius,
                mTextPaint);

        mTextPaint
                .setShader(new RadialGradient(_summaryLableWidth * 3.5f, 90,
                        _ledIndicatorRadius, regNotificationColor,
                        Color.WHITE, Shader.TileMode.MIRROR));
        canvas.drawCircle(_summaryLableWidth * 3.5f, 90, _ledIndicatorRadius,
                mTextPaint);

        // Passing null positions spreads the 44 stops evenly from the centre to the rim.
        mTextPaint.setShader(new RadialGradient(_summaryLableWidth * 4.5f, 90,
                _ledIndicatorRadius, receivedBytesColors, null,
                Shader.TileMode.MIRROR));
        canvas.drawCircle(_summaryLableWidth * 4.5f, 90, _ledIndicatorRadius,
                mTextPaint);

        if (_summaryData.rssi != null) {
            float dataAge = time - _summaryData.rssi.getTimeStamp().getTime();
            // The fade example: a reading 5000 ms old gives alpha 255 − 63 = 192, and readings 20
            // s or older are not drawn.
            if (dataAge < RSSI_DISPLAYTIME_IN_SUMMARY) { // show the latest
                mTextPaint.setShader(null);
                // Flipping the sign makes weaker readings larger: for -85, 85 gives red 255 × 0.25
                // = 63 and green 255 × (1 − 0.75) = 63; at -70 or stronger, red is 0 and green
                // 255.
                int invertValue = _summaryData.rssi.getValue() * -1;
                int alpha = 255 - (int) (255 * Math.min(dataAge,
                        RSSI_DISPLAYTIME_IN_SUMMARY) / RSSI_DISPLAYTIME_IN_SUMMARY);
                int red = (int) (255 * getRelativeValue(invertValue, 80, 100));
                int green = (int) (255 * (1 - getRelativeValue(invertValue, 70,
                        90)));
                mTextPaint.setColor(Color.argb(alpha, red, green, 40));
                // Drawn at 3.9 label widths across and below the LEDs, at y = radius × 2 + 80,
                // which is 140 at the default size.
                canvas.drawText(_summaryData.rssi.getValueAsString(),
                        (float) (_summaryLableWidth * 3.9),
                        (_ledIndicatorRadius * 2) + 80, mTextPaint);
                // Restores black so the next pass draws black titles.
                mTextPaint.setColor(Color.BLACK);
            }
        }
    }

    private void drawRSSI(Canvas canvas) {
        int countDevices = 0;
        long now = (new java.util.Date()).getTime();

        // Takes a copy and empties the shared map in one locked step.
        Map<String, Rssi> rssiValuesCopy = this.getRSSIValuesAndClear(true);

        for (String deviceName : rssiValuesCopy.keySet()) {
            Rssi thisItem = rssiValuesCopy.get(deviceName);
            // Alpha falls linearly over 10 s from the reading's time: a reading 2500 ms old gives
            // 255 × 7500 / 10000 = 191.
            int lastSignalAlpha = (int) (255 * (10000 - (now - thisItem
                    .getTimeStamp().getTime())) / 10000);
            mTextPaint.setAlpha(lastSignalAlpha);
            // Each device gets its own column, with its name at y 40 and its value at y 80.
            canvas.drawText(deviceName, countDevices * RSSI_LABLE_WIDTH + 20,
                    40, mTextPaint);
            canvas.drawText(thisItem.getValueAsString(), countDevices
                    * _rssiLableWidth + 20, 80, mTextPaint);
            countDevices++;
        }
    }
}
