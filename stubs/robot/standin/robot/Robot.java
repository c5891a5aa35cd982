/*
 * The stand-in robot mower: a device that can't be had here, played over Robolectric's Bluetooth
 * shadows so that the app's own BLE code runs unchanged. It advertises as "Mo" + the last four
 * characters of its serial, takes the GATT connection, checks the auth key (its mainboard serial),
 * parses the app's request byte stream and answers each message id from its own state: an EEPROM
 * parameter table that writes change and reads return, string parameters, telemetry and status
 * fields, and its clock. Messages that a robot does not answer get no answer here.
 */
package standin.robot;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Robot {
    public static final int RS = 1, RC = 2, RX = 3;
    static final UUID SERVICE = UUID.fromString("ff00a501-d020-913c-1234-56d97200a6a6");
    static final UUID AUTH = UUID.fromString("ff00a502-d020-913c-1234-56d97200a6a6");
    static final UUID DATA = UUID.fromString("ff00a503-d020-913c-1234-56d97200a6a6");
    static final UUID UART = UUID.fromString("ff00a506-d020-913c-1234-56d97200a6a6");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int REPLY = 0x1E, REQUEST = 0x1F, ACK = 4;

    // Identity (the settings).
    public final int family;
    public final String serial;
    public final String mainboardSerial;
    public final int softwareVersion;
    public final int softwareRelease;
    public final int mainboardVersion;
    public final String address;

    // State.
    final Map<Integer, Long> eeprom = new HashMap<Integer, Long>();
    final Map<Integer, Long> defaults = new HashMap<Integer, Long>();
    final Map<Integer, String> strings = new HashMap<Integer, String>();
    private final List<String> log = new ArrayList<String>();
    private byte[] clock;
    private int noDepartReason;
    /** 1 idle, 2 in the base (charging or stopped), 3 running an automatic operation. */
    private int systemMode = 2;
    private int chargeSource = 0;
    private boolean edge, scan, searchDock, mowMotor;
    private boolean antiTheftAlarm, antiTheftTempDisable;
    /** Built-in test number -> its result (0 passed); a test not listed passes. */
    private final Map<Integer, Integer> testResults = new HashMap<Integer, Integer>();
    /** The test waiting for GO (-1 for none) and its request's counter. */
    private int pendingTest = -1;
    private byte[] testCounter;
    private int battery = 80, batteryMillivolts = 12500, minutesToNextDepart = 120, operationMinutes, humidity;
    private int operationZone;
    /** Operation records by cycle id; a record read once counts as sent. */
    private final Map<Integer, String> records = new java.util.LinkedHashMap<Integer, String>();
    private final java.util.Set<Integer> sentRecords = new java.util.HashSet<Integer>();
    private int messageType, messageId, stopId, failureId;
    /** Per zone (main, A, B, subzones 1-4): programmed and mowed minutes. */
    private final long[] zoneProgramMinutes = new long[7];
    private final int[] zoneMowedMinutes = new int[7];
    /** The telemetry payload; its size and the offsets below are this family's telemetry layout. */
    private final byte[] telemetry;
    private int majorVersionName = 1, minorVersionName = 76;

    // Link.
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor();
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic auth, data, uart;
    private volatile boolean authenticated, notifying;
    private volatile boolean answering = true;
    private final ByteArrayOutputStream rx = new ByteArrayOutputStream();

    public Robot(int family, String serial, String mainboardSerial, int softwareVersion, int softwareRelease,
                 String address) {
        this.family = family;
        this.serial = serial;
        this.mainboardSerial = mainboardSerial;
        this.softwareVersion = softwareVersion;
        this.softwareRelease = softwareRelease;
        this.mainboardVersion = 3;
        this.address = address;
        // The serial's string parameter: 2 on RX, 1 on RS and RC.
        strings.put(family == RX ? 2 : 1, serial);
        telemetry = new byte[family == RC ? 117 : family == RS ? 133 : 98];
        defaults.put(programParam(), 1L);
        defaults.put(zoneParams(AREA)[0], 3L);
        for (int entryPoint = 13; family == RX && entryPoint <= 16; entryPoint++) {
            // RX subzones are entry points on the wire, at a distance in metres; none learnt yet.
            defaults.put(entryPoint, 0xFFFFFFFFL);
        }
    }

    // The robot's own parameter ids per zone (main, A, B, subzones 1-4), for RS, RC and RX; -1 for none.
    private static final int[][] AREA = {{185, 186, 187, 188, 189, 190, 191}, {199, 200, 201, 202, 203, 204, 205}, {-1, -1, -1, -1, -1, -1, -1}};
    private static final int[][] INTENSITY = {{213, 214, 215, 216, 217, 218, 219}, {226, 227, 228, 229, 230, 231, 232}, {-1, -1, -1, -1, -1, -1, -1}};
    private static final int[][] INTERVAL = {{128, 129, 130}, {147, 148, 149}, {-1, -1, -1}};
    private static final int[][] ISLAND = {{283, 284, 285, 286, 287, 288, 289}, {295, 296, 297, 298, 299, 300, 301}, {70, -1, -1, 71, 72, 73, 74}};
    /** Inactive hours 1 and 2 enabled, from 1, to 1, from 2, to 2 (minutes of the day), then the inactive days. */
    private static final int[][] INACTIVE = {{299, 300, 59, 61, 60, 62, 220}, {311, 312, 79, 81, 80, 82, 233}, {162, 163, 164, 166, 165, 167, -1}};
    /** The largest area index of each zone, the most subzones and the most area for a two-day interval. */
    private static final int[] MAX_AREA = {6, 6, 6, 4, 4, 4, 4};
    private static final int MAX_SUBZONES = 4, MAX_AREA_FOR_2_DAYS = 500;

    private int[] zoneParams(int[][] table) {
        return table[family - 1];
    }

    /** The robot's own on/off parameters: its anti-theft and its mowing programme. */
    private int antiTheftParam() {
        return family == RC ? 279 : family == RS ? 267 : 185;
    }

    private int programParam() {
        return family == RC ? 290 : family == RS ? 278 : 140;
    }

    public String name() {
        return "Mo" + serial.substring(serial.length() - 4);
    }

    /** Comes into range: pairs when asked, takes GATT connections and shows up in scans. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name());
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        radio.scheduleWithFixedDelay(new Runnable() {
            private int bondState = device.getBondState();

            @Override
            public void run() {
                // createBond only changes the state; the system's pairing broadcast is sent here.
                int now = device.getBondState();
                if (now == BluetoothDevice.BOND_BONDED && bondState != now) {
                    Intent bonded = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                    bonded.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                    bonded.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
                    bonded.putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING);
                    RuntimeEnvironment.getApplication().sendBroadcast(bonded);
                }
                bondState = now;
            }
        }, 0, 50, TimeUnit.MILLISECONDS);

        byte[] name = name().getBytes(StandardCharsets.US_ASCII);
        byte[] advertisement = new byte[3 + 2 + name.length];
        advertisement[0] = 2;
        advertisement[1] = 0x01;
        advertisement[2] = 0x06;
        advertisement[3] = (byte) (name.length + 1);
        advertisement[4] = 0x09;
        System.arraycopy(name, 0, advertisement, 5, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60,
                SystemClock.elapsedRealtimeNanos());
        // Stored results reach each later scan; a scan already running hears it now.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        for (ScanCallback running : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            running.onScanResult(1, result);
        }
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Tap());
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        auth = new BluetoothGattCharacteristic(AUTH, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        data = new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        uart = new BluetoothGattCharacteristic(UART, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        uart.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(auth);
        service.addCharacteristic(data);
        service.addCharacteristic(uart);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(uart);
        authenticated = false;
        notifying = false;
        synchronized (rx) {
            rx.reset();
        }
        // connectGatt has not returned yet: the link comes up a moment later.
        radio.schedule(() -> shadow.notifyConnection(address), 100, TimeUnit.MILLISECONDS);
    }

    /** Drops the link, as a robot that is switched off or walks out of range. */
    public void dropLink() {
        radio.execute(() -> {
            notifying = false;
            shadowOf(gatt).notifyDisconnection(address);
        });
    }

    public void powerOff() {
        radio.shutdownNow();
    }

    /** Keeps the link but answers nothing more, as a robot that hangs. */
    public void stopAnswering() {
        answering = false;
    }

    /** Sees each GATT event before the app does. */
    private class Tap extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                record("link closed");
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c == auth) {
                // The key is the mainboard serial in ASCII, zero-padded to 15 bytes.
                authenticated = Arrays.equals(c.getValue(), key15(mainboardSerial));
                record("auth " + (authenticated ? "accepted" : "refused"));
                c.setValue(new byte[] {(byte) (authenticated ? 1 : 0)});
                app.onCharacteristicWrite(g, c, status);
            } else if (c == data) {
                final byte[] written = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                if (!radio.isShutdown()) {
                    radio.execute(() -> receive(written));
                }
            } else {
                app.onCharacteristicWrite(g, c, status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getCharacteristic() == uart) {
                notifying = authenticated && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }

    static byte[] key15(String key) {
        return Arrays.copyOf(key.getBytes(StandardCharsets.US_ASCII), 15);
    }

    /** Appends a write to the stream and handles each whole request in it. */
    private void receive(byte[] bytes) {
        synchronized (rx) {
            rx.write(bytes, 0, bytes.length);
            byte[] stream = rx.toByteArray();
            int at = 0;
            while (at < stream.length) {
                if ((stream[at] & 0xFF) != 0xAA) {
                    at++;
                    continue;
                }
                if (stream.length - at < 2) {
                    break;
                }
                int length = stream[at + 1] & 0xFF;
                if (length < 5) {
                    at++;
                    continue;
                }
                if (stream.length - at < length) {
                    break;
                }
                byte[] frame = Arrays.copyOfRange(stream, at, at + length);
                at += length;
                if (frame[2] != REQUEST || checksum(frame, length - 1) != frame[length - 1]) {
                    record("dropped bad frame " + hex(frame));
                    continue;
                }
                handle(frame[3] & 0xFF, Arrays.copyOfRange(frame, 4, length - 1));
            }
            rx.reset();
            rx.write(stream, at, stream.length - at);
        }
    }

    static byte checksum(byte[] frame, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += frame[i];
        }
        return (byte) ~sum;
    }

    private int userMessageId() {
        return family == RC ? 25 : 27;
    }

    private int specialInfoId() {
        return family == RC ? 27 : 28;
    }

    private int externalDataId() {
        return family == RC ? 28 : 29;
    }

    /** Answers one request; p is its payload, which starts with the command counter where it has one. */
    void handle(int id, byte[] p) {
        record("got " + id + " " + hex(p));
        if (!answering) {
            return;
        }
        Payload in = new Payload(p);
        if (id == 15) {
            reply(15, new Out().u8(family).u8(softwareVersion).u16(softwareRelease).u8(mainboardVersion));
        } else if (id == 6 || id == 12) {
            byte[] counter = in.bytes(2);
            int param = in.u16();
            reply(id, new Out().raw(counter).u32(id == 6 ? param(param) : defaultParam(param)));
        } else if (id == 7) {
            byte[] counter = in.bytes(2);
            int param = in.u16();
            in.u8();
            setParam(param, in.u32());
            reply(ACK, new Out().raw(counter));
        } else if (id == 31) {
            byte[] counter = in.bytes(2);
            while (in.left() >= 6) {
                int param = in.u16();
                setParam(param, in.u32());
            }
            reply(ACK, new Out().raw(counter));
        } else if (id == 32) {
            Out out = new Out().raw(in.bytes(2));
            while (in.left() >= 2) {
                out.u32(param(in.u16()));
            }
            reply(32, out);
        } else if (id == 9) {
            byte[] counter = in.bytes(2);
            String value = strings.get(in.u16());
            reply(9, new Out().raw(counter).raw((value == null ? "" : value).getBytes(StandardCharsets.US_ASCII)));
        } else if (id == externalDataId()) {
            // Sets the clock; a robot sends no answer to this.
            synchronized (this) {
                clock = p.clone();
            }
        } else if (id == specialInfoId()) {
            byte[] counter = in.bytes(2);
            int type = in.u8();
            Out out = new Out().raw(counter).u8(type);
            // The no-depart reason stands at byte 21 of the frame on RX, at byte 29 on RC and RS.
            int at = family == RX ? 14 : 22;
            out.zeros(at).u16(type == 7 ? noDepartReason : 0).zeros(32 - at).u16(majorVersionName).u16(minorVersionName).zeros(3);
            reply(id, out);
        } else if (id == userMessageId()) {
            synchronized (this) {
                reply(id, new Out().u8(messageType).u16(messageId).u16(stopId).u16(failureId));
            }
        } else if (id == 22) {
            byte[] counter = in.bytes(2);
            int type = in.u16();
            reply(22, new Out().raw(counter).u16(type).raw(miscellaneous(type, in)));
        } else if (id == 21) {
            byte[] counter = in.bytes(2);
            automaticOperation(in.u8(), in.u8());
            reply(ACK, new Out().raw(counter));
        } else if (id == 3) {
            // A built-in test: acknowledged at once; one that moves the robot (drive, mow, drive calibration)
            // waits for GO, the others run now. The result comes a moment later.
            final byte[] counter = in.bytes(2);
            in.u8();
            final int number = in.u8();
            reply(ACK, new Out().raw(counter));
            if (number == 6 || number == 7 || (family == RX && number == 23)) {
                synchronized (this) {
                    pendingTest = number;
                    testCounter = counter;
                }
            } else {
                radio.schedule(() -> testResult(number, counter), 1, TimeUnit.SECONDS);
            }
        } else if (id == 11) {
            // A button press (GO is 0): starts the test waiting for it.
            byte[] counter = in.bytes(2);
            int button = in.u8();
            reply(ACK, new Out().raw(counter));
            final int number;
            final byte[] testRequest;
            synchronized (this) {
                number = pendingTest;
                testRequest = testCounter;
                if (button == 0) {
                    pendingTest = -1;
                }
            }
            if (button == 0 && number >= 0) {
                // Calibrating drives a few metres; the other tests take a moment.
                radio.schedule(() -> testResult(number, testRequest), number == 23 ? 5 : 1, TimeUnit.SECONDS);
            }
        } else if (id == 26) {
            // Remote control: blade bit 0x02, safety counter in the top nibble, then angle/2 and
            // speed. A robot answers nothing to it.
            int button = in.u8();
            int angle = in.u8() * 2;
            int speed = in.u8();
            synchronized (this) {
                mowMotor = (button & 0x02) != 0;
            }
            record("drive speed " + speed + " angle " + angle + " blade " + (mowMotor ? "on" : "off"));
        } else if (id == 33) {
            byte[] counter = in.bytes(2);
            int cycle = in.u8();
            Out out = new Out().raw(counter);
            synchronized (this) {
                if (cycle == 0xFF) {
                    // The ids of the records not yet sent.
                    out.u8(0xFF);
                    for (int record : records.keySet()) {
                        if (!sentRecords.contains(record)) {
                            out.u8(record);
                        }
                    }
                } else {
                    String text = records.get(cycle);
                    out.u8(sentRecords.contains(cycle) ? 1 : 0).raw((text == null ? "" : text).getBytes(StandardCharsets.US_ASCII));
                    sentRecords.add(cycle);
                }
            }
            reply(33, out);
        } else if (id == 2) {
            synchronized (this) {
                int wet = family == RC ? 56 : family == RS ? 65 : -1;
                if (wet >= 0) {
                    telemetry[wet] = (byte) humidity;
                }
                int volt = family == RX ? 57 : family == RC ? 62 : -1;
                if (volt >= 0) {
                    telemetry[volt] = (byte) (batteryMillivolts >> 8);
                    telemetry[volt + 1] = (byte) batteryMillivolts;
                }
                reply(2, new Out().raw(telemetry));
            }
        } else {
            record("no answer to " + id);
        }
    }

    /** A built-in test's result: RS and RC give the result code; RX a count, its version, the test, the code and more. */
    private void testResult(int number, byte[] counter) {
        Integer result;
        synchronized (this) {
            result = testResults.get(number);
        }
        record("test " + number + " done");
        Out out = new Out().raw(counter);
        if (family == RX) {
            out.u16(42).u16(softwareVersion).u16(number).u16(result == null ? 0 : result).zeros(2 * 39);
        } else {
            out.u16(result == null ? 0 : result);
        }
        reply(3, out);
    }

    private static final String ZONES = "zones", STATE = "state", DEACTIVATE = "deactivate", CLEAR = "clear",
            MENU = "menu", INFO = "info", WEEKLY = "weekly";

    /** What a miscellaneous type code asks for: RC numbers them one way, RS and RX another. */
    private String miscellaneousKind(int type) {
        int[] codes = family == RC ? new int[] {3, 4, 5, 9, 25, 0x28, 8} : new int[] {18, 11, 12, 14, 23, family == RS ? 39 : -1, 13};
        String[] kinds = {ZONES, STATE, DEACTIVATE, CLEAR, MENU, INFO, WEEKLY};
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == type) {
                return kinds[i];
            }
        }
        return "";
    }

    /** The data part of a miscellaneous answer of this type, from the robot's state. */
    private synchronized byte[] miscellaneous(int type, Payload in) {
        Out out = new Out();
        String kind = miscellaneousKind(type);
        if (kind.equals(STATE)) {
            boolean programEnabled = param(programParam()) > 0;
            boolean antiTheftEnabled = param(antiTheftParam()) > 0;
            int flags;
            int second;
            int third;
            if (family == RX) {
                flags = (edge ? 0x02 : 0) | (scan ? 0x04 : 0) | (searchDock ? 0x08 : 0) | (mowMotor ? 0x10 : 0)
                        | (programEnabled ? 0x20 : 0) | (antiTheftEnabled ? 0x40 : 0);
                second = systemMode | (antiTheftAlarm ? 0x80 : 0);
                third = battery | (antiTheftTempDisable ? 0x80 : 0);
            } else {
                flags = chargeSource | (edge ? 0x04 : 0) | (scan ? 0x08 : 0) | (searchDock ? 0x10 : 0) | (mowMotor ? 0x20 : 0)
                        | (programEnabled ? 0x40 : 0) | (antiTheftEnabled ? 0x80 : 0);
                second = systemMode;
                third = battery | (antiTheftAlarm ? 0x80 : 0);
            }
            out.u8(flags).u8(second).u8(third).u16(minutesToNextDepart).u16(operationMinutes);
        } else if (kind.equals(ZONES)) {
            // Zone information: RS and RC the area index of each zone, then their limits and islands.
            int islands = 0;
            for (int zone = 0; zone < 7; zone++) {
                islands |= param(zoneParams(ISLAND)[zone]) > 0 ? 1 << zone : 0;
            }
            if (family == RX) {
                out.u8(MAX_SUBZONES).u8(islands);
            } else {
                for (int area : zoneParams(AREA)) {
                    out.u8((int) param(area));
                }
                out.zeros(40).u8(MAX_SUBZONES);
                for (int area : MAX_AREA) {
                    out.u8(area);
                }
                for (int zone = 0; zone < 7; zone++) {
                    out.u8(10);
                }
                out.u8(islands).u16(MAX_AREA_FOR_2_DAYS);
            }
        } else if (kind.equals(WEEKLY)) {
            // The weekly programme: on/off, inactive days, each zone's interval and intensity (0..10 for -50..50),
            // the inactive hours and whether they are legal.
            int[] hours = zoneParams(INACTIVE);
            int[] interval = zoneParams(INTERVAL);
            int[] intensity = new int[8];
            for (int zone = 0; zone < 7; zone++) {
                intensity[zone] = ((int) param(zoneParams(INTENSITY)[zone]) + 50) / 10;
            }
            out.u8(param(programParam()) > 0 ? 1 : 0).u8((int) param(hours[6]))
                    .u8((int) (param(interval[0]) | param(interval[1]) << 2 | param(interval[2]) << 4));
            for (int zone = 0; zone < 7; zone += 2) {
                out.u8(intensity[zone] | intensity[zone + 1] << 4);
            }
            out.u8((param(hours[0]) > 0 ? 1 : 0) | (param(hours[1]) > 0 ? 2 : 0));
            for (int i = 2; i < 6; i++) {
                out.u16((int) param(hours[i]));
            }
            out.u8(1);
        } else if (kind.equals(DEACTIVATE)) {
            // Deactivate anti-theft: the alarm stops.
            antiTheftAlarm = false;
        } else if (kind.equals(CLEAR)) {
            // Clear the robot's message.
            messageType = 0;
            messageId = 0;
            stopId = 0;
            failureId = 0;
        } else if (kind.equals(MENU)) {
            record("main menu shown");
        } else if (kind.equals(INFO)) {
            // Operation information: the zone now mowed, each zone's programmed and mowed minutes.
            out.u8(0).u8(systemMode == 3 ? 1 : 0).u8(operationZone).u8(operationZone).u8(noDepartReason).zeros(4);
            for (long minutes : zoneProgramMinutes) {
                out.u32(minutes);
            }
            for (int minutes : zoneMowedMinutes) {
                out.u16(minutes);
            }
            out.u16(0);
        } else {
            record("miscellaneous type " + type + " not kept");
        }
        return out.toByteArray();
    }

    /** Modes: 0 stop, 1 edge, 2 scan, 3 base, 4.. tests; on RX the zone's top bit asks for a return home. */
    private synchronized void automaticOperation(int mode, int zone) {
        record("automatic operation " + mode + " zone " + (zone & 0x7F));
        edge = mode == 1;
        scan = mode == 2;
        searchDock = mode == 3;
        mowMotor = mode == 1 || mode == 2;
        systemMode = mode == 0 ? 1 : 3;
        operationMinutes = 0;
        operationZone = family == RX ? zone & 0x7F : zone;
    }

    /** The robot shows a message: type (0 none), text id, stop id, failure id. */
    public synchronized void showMessage(int type, int id, int stop, int failure) {
        messageType = type;
        messageId = id;
        stopId = stop;
        failureId = failure;
    }

    /** The robot keeps a record of an operation cycle. */
    public synchronized void addRecord(int cycle, String text) {
        records.put(cycle, text);
    }

    public synchronized void setZoneArea(int zone, int area) {
        setParam(zoneParams(AREA)[zone], area);
    }

    public synchronized void setZoneTimes(int zone, long programMinutes, int mowedMinutes) {
        zoneProgramMinutes[zone] = programMinutes;
        zoneMowedMinutes[zone] = mowedMinutes;
    }

    public synchronized void setBattery(int percent, int millivolts) {
        battery = percent;
        batteryMillivolts = millivolts;
    }

    public synchronized void setHumidity(int percent) {
        humidity = percent;
    }

    public synchronized void setNoDepartReason(int reason) {
        noDepartReason = reason;
    }

    public synchronized void setAntiTheft(boolean enabled, boolean alarm, boolean tempDisable) {
        setParam(antiTheftParam(), enabled ? 1 : 0);
        antiTheftAlarm = alarm;
        antiTheftTempDisable = tempDisable;
    }

    public synchronized boolean antiTheftAlarm() {
        return antiTheftAlarm;
    }

    public synchronized void setTestResult(int number, int result) {
        testResults.put(number, result);
    }

    /** "idle", "base", "scan", "edge" or "home" (going to the base). */
    public synchronized String activity() {
        return systemMode == 1 ? "idle" : systemMode == 2 ? "base" : scan ? "scan" : edge ? "edge" : searchDock ? "home" : "running";
    }

    public synchronized int operationZone() {
        return operationZone;
    }

    private synchronized long param(int id) {
        Long value = eeprom.get(id);
        return value != null ? value : defaultParam(id);
    }

    private synchronized long defaultParam(int id) {
        Long value = defaults.get(id);
        return value != null ? value : 0;
    }

    private synchronized void setParam(int id, long value) {
        eeprom.put(id, value);
    }

    /** Builds an answer frame, AA N 1E id … CS, with the long header past 255 bytes. */
    void reply(int id, Out body) {
        byte[] payload = body.toByteArray();
        byte[] frame;
        int at;
        if (payload.length + 5 <= 255) {
            frame = new byte[payload.length + 5];
            frame[1] = (byte) frame.length;
            at = 2;
        } else {
            frame = new byte[payload.length + 7];
            frame[1] = 1;
            frame[2] = (byte) frame.length;
            frame[3] = (byte) (frame.length >> 8);
            at = 4;
        }
        frame[0] = (byte) 0xAA;
        frame[at] = REPLY;
        frame[at + 1] = (byte) id;
        System.arraycopy(payload, 0, frame, at + 2, payload.length);
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        notifyApp(frame);
    }

    private void notifyApp(byte[] frame) {
        if (!notifying) {
            record("not notifying, answer dropped");
            return;
        }
        for (int i = 0; i < frame.length; i += 20) {
            uart.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            app.onCharacteristicChanged(gatt, uart);
        }
    }

    private synchronized void record(String line) {
        log.add(line);
    }

    /** What the robot saw and did, oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<String>(log);
    }

    public synchronized long eeprom(int id) {
        return param(id);
    }

    public synchronized void setEeprom(int id, long value) {
        setParam(id, value);
    }

    /** The last date and time the app set: the external-data payload as sent. */
    public synchronized byte[] clock() {
        return clock;
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    /** Reads a request payload, big-endian. */
    static class Payload {
        private final byte[] bytes;
        private int at;

        Payload(byte[] bytes) {
            this.bytes = bytes;
        }

        int left() {
            return bytes.length - at;
        }

        int u8() {
            return at < bytes.length ? bytes[at++] & 0xFF : 0;
        }

        int u16() {
            return (u8() << 8) | u8();
        }

        long u32() {
            return ((long) u16() << 16) | u16();
        }

        byte[] bytes(int n) {
            byte[] out = Arrays.copyOfRange(bytes, Math.min(at, bytes.length), Math.min(at + n, bytes.length));
            at += n;
            return Arrays.copyOf(out, n);
        }
    }

    /** Writes an answer payload, big-endian. */
    static class Out extends ByteArrayOutputStream {
        Out u8(int v) {
            write(v);
            return this;
        }

        Out u16(int v) {
            return u8(v >> 8).u8(v);
        }

        Out u32(long v) {
            return u16((int) (v >> 16)).u16((int) v);
        }

        Out raw(byte[] b) {
            write(b, 0, b.length);
            return this;
        }

        Out zeros(int n) {
            return raw(new byte[n]);
        }
    }
}
