/*
 * A single dialog that serves as the scanner's device matcher. addDevice feeds scan results into
 * an on-screen list, and a tap hands the chosen device to the listener from setListener and closes
 * the dialog. Cancel stops the power-user flow through the Home activity and empties the list. The
 * list and adapter change only on the main thread, because scan results are posted there through
 * mainHandler. cancelMatch drops the listener, so a later tap only closes the dialog.
 */
package com.selrotro.cubcadet.ble;

import android.app.DialogFragment;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotro.bleapp.ble.scanner.IDeviceMatcher;
import com.selrotro.bleapp.ble.scanner.IDeviceMatcherListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.home.Home;

import java.util.ArrayList;

/**
 * The power user's robot picker: a dialog that lists every robot the scan finds, one row per
 * address, and matches the one the user taps. Cancel stops the scan.
 */
public class PowerUserRobotMatcher extends DialogFragment implements IDeviceMatcher {

    /**
     * Taken from the runtime class. It is also the tag handed to removeFragment when a row is
     * tapped.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Created lazily. The device list lives in this one instance, so rows found earlier stay until
     * cancel clears them.
     */
    private static PowerUserRobotMatcher instance;

    private final ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<BluetoothDevice> adapter;
    private IDeviceMatcherListener _listener;

    /**
     * Synchronized so that two threads asking first still get the same instance.
     */
    public static synchronized PowerUserRobotMatcher getInstance() {
        if (instance == null) {
            instance = new PowerUserRobotMatcher();
        }
        return instance;
    }

    public static IDeviceMatcher getRobotMatcher() {
        return getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_list, container, false);
        // The adapter is backed by devices itself, so adding to that list and calling
        // notifyDataSetChanged shows the new row.
        adapter = new ArrayAdapter<BluetoothDevice>(getActivity(), R.layout.device_element, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: convertView is reused when given, otherwise a new row is
                // inflated.
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.device_element, parent, false);
                BluetoothDevice device = getItem(position);
                ((TextView) row.findViewById(R.id.name)).setText(device.getName());
                ((TextView) row.findViewById(R.id.address)).setText(device.getAddress());
                return row;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.new_devices);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // position indexes devices directly, since the adapter shows that list in order.
                BluetoothDevice robot = devices.get(position);
                Log.v(TAG, "user picked " + robot);
                // After cancelMatch, or before setListener, there is no listener, and the tap only
                // closes the dialog.
                if (_listener != null) {
                    _listener.onMatch(robot);
                }
                ((Home) getActivity()).removeFragment(TAG);
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ((Home) getActivity()).stopPowerUser();
                // Emptying the shared list means the next showing starts with no rows.
                devices.clear();
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
        return view;
    }

    /** Called on the scanner's thread; the list changes on the UI thread. */
    @Override
    public void addDevice(final BluetoothDevice device) {
        // The scanner can report one device many times, so the loop keeps one row per address. The
        // check runs in the posted runnable on the main thread, after every earlier add.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BluetoothDevice known : devices) {
                    if (known.getAddress().equals(device.getAddress())) {
                        return;
                    }
                }
                devices.add(device);
                // adapter is null until onCreateView. Devices found before then are still kept,
                // and appear once the adapter wraps the list.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setListener(IDeviceMatcherListener listener) {
        _listener = listener;
    }

    @Override
    public void cancelMatch() {
        // Only the listener is cleared; rows and the dialog stay as they are.
        _listener = null;
    }
}
