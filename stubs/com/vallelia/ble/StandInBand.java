/*
 * The stand-in band behind the stand-in for the fitness band maker's SDK (com.vallelia.ble), which
 * cannot be had. Not part of that SDK: it plays the device. A band keeps its identity, function
 * table, bind policy, the health records it is given, its live values, its replies to
 * measurements and everything it was sent; it makes up no records of its own.
 *
 * Set up by a Java call (new StandInBand(...), fill it, StandInBand.switchOn(band)), or from a JSON
 * file named by the system property "vallelia.ble.band" (one band object, or an array of them,
 * with the public fields below; dates as epoch milliseconds or "yyyy-MM-dd HH:mm:ss"), read once
 * when the bands are first looked up; the bands in the file are switched on. A band is in range
 * while it is switched on.
 */
package com.vallelia.ble;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.callback.DeviceControlAppCallBack;
import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.gps.database.HealthGps;
import com.vallelia.ble.gps.database.HealthGpsItem;
import com.vallelia.ble.gps.model.GpsStatus;
import com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo;
import com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData;
import com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo;
import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInBand {
    /** System property naming the JSON file the bands are read from. */
    public static final String PROPERTY = "vallelia.ble.band";

    /** What the band does when asked to bind. */
    public enum BindPolicy {
        /** binds at once */
        ACCEPT,
        /** refuses */
        REJECT,
        /** asks the wearer on the band and waits; the wearer confirms, confirmBind(), or refuses, refuseBind() */
        NEED_AUTH
    }

    /** A notice the phone sent: kind ("call", "sms" or the app's package), caller, sender or title, text. */
    public static class Notice {
        public String kind;
        public String from;
        public String text;
    }

    /** A header record with its detail items. */
    public static class Record<H, I> {
        public H head;
        public List<I> items = new ArrayList<>();

        public Record() {
        }

        public Record(H head, List<I> items) {
            this.head = head;
            if (items != null) {
                this.items.addAll(items);
            }
        }
    }

    // identity
    public String name = "";
    public String mac;
    public int deviceId;
    public int firmwareVersion;
    /** battery, percent */
    public int battery = 100;
    public int rssi = -60;
    public boolean inDfuMode;
    public SupportFunctionInfo functions = new SupportFunctionInfo();
    public DeviceSummarySoftVersionInfo versionInfo = new DeviceSummarySoftVersionInfo();

    // behaviour
    public BindPolicy bindPolicy = BindPolicy.ACCEPT;
    /** false: the band takes commands but never answers them (a hung band) */
    public boolean answering = true;
    /** the band's own bind state */
    public boolean bound;

    // live values and replies to measurements
    public LiveData live = new LiveData();
    /** heart rate samples the band reports during a sport exchange */
    public int[] exchangeHeartRates = new int[0];
    /** seconds between those samples */
    public int exchangeHeartRateInterval;
    public BloodPressureMeasureDeviceReplyData bloodPressureReply;
    public BloodPressureAdjustDeviceReplyInfo.BloodAdjustResult bloodPressureAdjustResult;
    public GpsStatus gpsStatus = new GpsStatus();

    // stored health records, handed over (and dropped) by the next sync
    public List<Record<HealthSport, HealthSportItem>> sport = new ArrayList<>();
    public List<Record<HealthSleep, HealthSleepItem>> sleep = new ArrayList<>();
    public List<Record<HealthHeartRate, HealthHeartRateItem>> heartRate = new ArrayList<>();
    public List<Record<HealthBloodPressed, HealthBloodPressedItem>> bloodPressure = new ArrayList<>();
    public List<HealthActivity> activity = new ArrayList<>();
    public List<Record<HealthGps, HealthGpsItem>> gps = new ArrayList<>();
    public List<Record<HealthSpO2, HealthSpO2Item>> spO2 = new ArrayList<>();
    public List<Record<HealthPressure, HealthPressureItem>> pressure = new ArrayList<>();
    public List<HealthHeartRateSecond> heartRateSecond = new ArrayList<>();
    public List<HealthSwimming> swimming = new ArrayList<>();

    // what the band was sent
    /** the last value of each setting, by setting name (e.g. "GOAL") */
    public final transient Map<String, Object> settings = new LinkedHashMap<>();
    /** every command in the order received */
    public final transient List<String> commands = new ArrayList<>();
    /** every notice in the order received (each also a command) */
    public final transient List<Notice> notices = new ArrayList<>();
    /** bytes of the last firmware (DFU) and AGPS files written to the band */
    public transient long firmwareBytes;
    public transient long agpsBytes;
    /** the last blood pressure calibration it was given */
    public transient int adjustSystolic, adjustDiastolic;
    /** a sport exchange is running on the band */
    public transient boolean exchanging;
    transient int exchangeSerial;

    private static final List<StandInBand> IN_RANGE = new ArrayList<>();
    private static boolean loaded;

    public StandInBand() {
    }

    public StandInBand(String name, String mac, int deviceId) {
        this.name = name;
        this.mac = mac;
        this.deviceId = deviceId;
    }

    /** The band in range: it shows up in scans and can be connected. */
    public static synchronized void switchOn(StandInBand band) {
        if (!IN_RANGE.contains(band)) {
            IN_RANGE.add(band);
        }
    }

    /** Out of range or off: a link to it breaks. */
    public static void switchOff(StandInBand band) {
        synchronized (StandInBand.class) {
            IN_RANGE.remove(band);
        }
        BLEManager.bandGone(band);
    }

    /** Switches every band off. */
    public static void switchOffAll() {
        for (StandInBand band : inRange()) {
            switchOff(band);
        }
    }

    public static synchronized List<StandInBand> inRange() {
        loadOnce();
        return new ArrayList<>(IN_RANGE);
    }

    static StandInBand find(String mac) {
        for (StandInBand band : inRange()) {
            if (band.mac != null && band.mac.equalsIgnoreCase(mac)) {
                return band;
            }
        }
        return null;
    }

    private static void loadOnce() {
        if (loaded) {
            return;
        }
        loaded = true;
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return;
        }
        try (Reader reader = new FileReader(path)) {
            IN_RANGE.addAll(fromJson(reader));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read the band file " + path, e);
        }
    }

    /** Reads one band, or an array of bands, from JSON. */
    public static List<StandInBand> fromJson(Reader reader) {
        JsonElement json = JsonParser.parseReader(reader);
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement value, Type type, JsonDeserializationContext context) {
                return parseDate(value);
            }
        }).create();
        List<StandInBand> bands = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement one : json.getAsJsonArray()) {
                bands.add(gson.fromJson(one, StandInBand.class));
            }
        } else {
            bands.add(gson.fromJson(json, StandInBand.class));
        }
        return bands;
    }

    /** A date in a band file: epoch milliseconds, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (local time). */
    private static Date parseDate(JsonElement value) {
        if (value.getAsJsonPrimitive().isNumber()) {
            return new Date(value.getAsLong());
        }
        String text = value.getAsString();
        String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new JsonParseException("bad date " + text, e);
        }
    }

    BLEDevice advertisement() {
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = mac;
        device.mDeviceName = name;
        device.mDeviceId = deviceId;
        device.mRssi = rssi;
        device.mIsInDfuMode = inDfuMode;
        return device;
    }

    synchronized void receive(String command, Object value) {
        commands.add(command);
        if (value != null) {
            settings.put(command, value);
        }
    }

    synchronized void notice(String command, String kind, String from, String text) {
        Notice notice = new Notice();
        notice.kind = kind;
        notice.from = from;
        notice.text = text;
        commands.add(command);
        notices.add(notice);
    }

    // ---- what the wearer does on the band ----

    /** The wearer confirms a bind that is waiting (NEED_AUTH). */
    public void confirmBind() {
        BLEManager.bindAnswered(this, true);
    }

    /** The wearer refuses a bind that is waiting (NEED_AUTH). */
    public void refuseBind() {
        BLEManager.bindAnswered(this, false);
    }

    /** The wearer stops a running sport on the band. */
    public void stopSport(boolean save) {
        BLEManager.bandStopsSport(this, save);
    }

    /** A button on the band that drives the phone (camera, music keys). */
    public void control(DeviceControlAppCallBack.DeviceControlEventType type) {
        BLEManager.bandControls(this, type);
    }

    /** The band looks for the phone. */
    public void findPhone(boolean start, long timeOutInMs) {
        BLEManager.bandFindsPhone(this, start, timeOutInMs);
    }
}
