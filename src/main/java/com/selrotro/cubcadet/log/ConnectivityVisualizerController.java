/*
 * Keeps the last ten seconds of connection stats and the newest stat of each kind, and shows them
 * in an overlay view placed on the activity's homepage frame. WriteStat feeds both stores from any
 * thread. displayConnectivityVisualizer must be called with an activity before any refresh,
 * because updateView reads the stored _activity. It adds the view once, then refreshes it every
 * 250 ms on a single-thread scheduler. The stat list itself is the lock shared by WriteStat and
 * that refresh thread. destroy stops the scheduler and empties the list.
 */
package com.selrotro.cubcadet.log;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selrotro.bleapp.stat.DidAuthenticate;
import com.selrotro.bleapp.stat.DidConnect;
import com.selrotro.bleapp.stat.DidListServices;
import com.selrotro.bleapp.stat.DidMatchRobotName;
import com.selrotro.bleapp.stat.DidRegisterNotifications;
import com.selrotro.bleapp.stat.ReceivedBytes;
import com.selrotro.bleapp.stat.Rssi;
import com.selrotro.bleapp.stat.StatItem;
import com.selrotro.cubcadet.R;

import java.util.LinkedList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ConnectivityVisualizerController {
    /**
     * Starts true, but displayConnectivityVisualizer toggles it once when it adds the view, so the
     * first display is the summary-only form; each toggleConnectivityVisualizer call flips it
     * again.
     */
    private boolean isConnectivityVisulizerExtended = true;
    /**
     * Id given to the overlay and used to look it up in the activity, so later display calls find
     * the existing view and add nothing.
     */
    private final static int CONNECTIVITY_VISUALIZER_VIEW_TAG = 42613;
    private Activity _activity = null;
    private LinkedList<StatItem> connectivityStats = new LinkedList<StatItem>();
    private SummaryData summaryData = new SummaryData();
    /**
     * Runs updateView periodically; destroy shuts it down and nulls it, and
     * displayConnectivityVisualizer creates a new one when it is null.
     */
    private ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    private ScheduledFuture<?> refreshTask = null;

    public ConnectivityVisualizerController() {
        super();
        connectivityStats.clear();
    }

    public void destroy() {
        if (scheduler != null) {
            scheduler.purge();
            scheduler.shutdown();
            scheduler = null;
        }

        if (connectivityStats != null) {
            connectivityStats.clear();
        }
    }

    public void WriteStat(StatItem stat) {
        if (stat != null) {
            // The summary is updated before the list, replacing the earlier stat of the same type.
            summaryData.setStat(stat);

            if (connectivityStats == null)
                connectivityStats = new LinkedList<StatItem>();

            synchronized (connectivityStats) {
                connectivityStats.add(stat);
                // Drops at most one stale item per call: only the head is checked, and it goes if
                // it is more than 10000 ms old; anything older behind it waits for the pruning in
                // updateView.
                if ((new java.util.Date()).getTime() - connectivityStats.element().getTimeStamp().getTime() > 10000)
                    connectivityStats.remove();
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    public void displayConnectivityVisualizer(final Activity activity) {
        if (activity != null) {
            _activity = activity;
            final ConnectivityVisualizerView connVisuliZeView = (ConnectivityVisualizerView) activity
                    .findViewById(CONNECTIVITY_VISUALIZER_VIEW_TAG);
            if (connVisuliZeView == null) {
                Display display = activity.getWindowManager()
                        .getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                final ConnectivityVisualizerView newConnectivityVisualizerView = new ConnectivityVisualizerView(
                        activity);
                newConnectivityVisualizerView
                        .setId(CONNECTIVITY_VISUALIZER_VIEW_TAG);

                WindowManager.LayoutParams lParams = new WindowManager.LayoutParams();
                // Full display width, a fixed 150 px height, pinned top-left; the white background
                // at alpha 150 of 255 lets the page show through.
                lParams.width = size.x;
                lParams.height = 150;
                lParams.gravity = Gravity.LEFT | Gravity.TOP;

                newConnectivityVisualizerView.setLayoutParams(lParams);
                newConnectivityVisualizerView.setBackgroundColor(Color.argb(
                        150, 255, 255, 255));

                FrameLayout layout = (FrameLayout) activity
                        .findViewById(R.id.homepage);
                // Requires a FrameLayout with id homepage in the activity's layout; the overlay is
                // added as its last child, on top.
                layout.addView(newConnectivityVisualizerView);
                // Flips the extended flag and draws once straight away.
                toggleConnectivityVisualizer();

                if (scheduler == null)
                    scheduler = new ScheduledThreadPoolExecutor(1);

                // Cancels any earlier refresh without interrupting it, so only one periodic
                // refresh is scheduled.
                if (refreshTask != null)
                    refreshTask.cancel(false);

                // Refresh the view periodically
                refreshTask = scheduler.scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        updateView();
                    }
                }, 700, 250, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void toggleConnectivityVisualizer() {
        isConnectivityVisulizerExtended = !isConnectivityVisulizerExtended;
        updateView();
    }

    /**
     * Picks one of three displayData forms: the RSSI list until a DidMatchRobotName stat has
     * arrived, then the summary, which is drawn with or without the list depending on the extended
     * flag.
     */
    private void updateView() {
        if (connectivityStats == null)
            this.connectivityStats = new LinkedList<StatItem>();

        synchronized (connectivityStats) {
            try {
                // Full pruning runs only when more than five items are held; every head item older
                // than 10000 ms is removed. For example, with six items of which the first two are
                // 11 s old, both go and four remain.
                if (connectivityStats.size() > 5) {
                    long now = (new java.util.Date()).getTime();
                    while (!connectivityStats.isEmpty() && now - connectivityStats.element().getTimeStamp().getTime() > 10000)
                        connectivityStats.remove();
                }

                ConnectivityVisualizerView connVisuliZeView = (ConnectivityVisualizerView) _activity
                        .findViewById(CONNECTIVITY_VISUALIZER_VIEW_TAG);
                // If the overlay is gone from the activity, it is built and added again with a
                // fresh refresh task.
                if (connVisuliZeView == null)
                    this.displayConnectivityVisualizer(_activity);
                else {
                    if (summaryData.didMatchRobotName == null)
                        connVisuliZeView.displayData(connectivityStats);
                    else {
                        if (isConnectivityVisulizerExtended)
                            connVisuliZeView.displayData(summaryData, connectivityStats);
                        else
                            connVisuliZeView.displayData(summaryData);
                    }
                }
            } catch (Exception x) {
                // Catching here keeps an exception from escaping the scheduled runnable, which
                // would stop all later runs of a fixed-rate task.
                x.printStackTrace();
            }
        }
    }

    /**
     * Holds the latest stat of each of seven kinds; the view reads these public fields directly
     * when drawing the summary.
     */
    public class SummaryData {
        public DidMatchRobotName didMatchRobotName = null;
        public DidConnect didConnect = null;
        public DidAuthenticate didAuthenticate = null;
        public DidListServices didListServices = null;
        public DidRegisterNotifications didRegisterNotifications = null;
        public ReceivedBytes receivedBytes = null;
        public Rssi rssi = null;

        public void setStat(StatItem stat) {
            if (stat != null) {
                // Stats of any other type are ignored.
                if (stat instanceof DidMatchRobotName)
                    didMatchRobotName = (DidMatchRobotName) stat;
                else if (stat instanceof DidConnect)
                    didConnect = (DidConnect) stat;
                else if (stat instanceof DidAuthenticate)
                    didAuthenticate = (DidAuthenticate) stat;
                else if (stat instanceof DidListServices)
                    didListServices = (DidListServices) stat;
                else if (stat instanceof DidRegisterNotifications)
                    didRegisterNotifications = (DidRegisterNotifications) stat;
                else if (stat instanceof ReceivedBytes)
                    receivedBytes = (ReceivedBytes) stat;
                else if (stat instanceof Rssi)
                    rssi = (Rssi) stat;
            }
        }
    }
}
