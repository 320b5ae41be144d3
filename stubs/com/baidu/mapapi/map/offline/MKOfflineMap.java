// Stand-in for the Baidu map SDK's offline-map manager, for this project (the keyed map service and its tiles are not
// available here): finds cities in a small table of its own and keeps, for the whole process, the records of the cities
// "downloaded"; a download holds no tiles and advances 20 % every 100 ms on the main looper, each step reported to the
// listener as TYPE_DOWNLOAD_UPDATE with the city id.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private static final Object[][] CITIES = {
            {146, "贵阳市", 18_400_000L}, {150, "遵义市", 9_800_000L}, {147, "安顺市", 6_100_000L}, {131, "北京市", 61_200_000L},
            {289, "上海市", 55_700_000L}, {257, "广州市", 42_300_000L}, {340, "深圳市", 38_900_000L}, {75, "成都市", 40_500_000L},
            {132, "重庆市", 47_800_000L}, {104, "昆明市", 21_600_000L}};
    private static final Map<Integer, MKOLUpdateElement> RECORDS = new LinkedHashMap<Integer, MKOLUpdateElement>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> running = new HashSet<Integer>();
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    /** The cities whose name holds the text or whose name without "市" the text holds; null when none. */
    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<MKOLSearchRecord>();
        for (Object[] c : CITIES) {
            String city = (String) c[1];
            if (name.length() > 0 && (city.contains(name) || name.contains(city.replace("市", "")))) {
                MKOLSearchRecord r = new MKOLSearchRecord();
                r.cityID = (Integer) c[0];
                r.cityName = city;
                r.size = (Long) c[2];
                found.add(r);
            }
        }
        return found.isEmpty() ? null : found;
    }

    /** Starts (or resumes) the city's download; false for a city not in the table or already downloaded. */
    public boolean start(final int cityID) {
        Object[] city = null;
        for (Object[] c : CITIES) if ((Integer) c[0] == cityID) city = c;
        MKOLUpdateElement e = RECORDS.get(cityID);
        if (city == null || e != null && e.status == MKOLUpdateElement.FINISHED) return false;
        if (e == null) {
            e = new MKOLUpdateElement();
            e.cityID = cityID;
            e.cityName = (String) city[1];
            RECORDS.put(cityID, e);
        }
        e.status = MKOLUpdateElement.DOWNLOADING;
        if (running.add(cityID)) step(e);
        return true;
    }

    private void step(final MKOLUpdateElement e) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RECORDS.get(e.cityID) != e) {
                    running.remove(e.cityID);
                    return;
                }
                e.ratio = Math.min(100, e.ratio + 20);
                if (e.ratio < 100) step(e);
                else {
                    e.status = MKOLUpdateElement.FINISHED;
                    running.remove(e.cityID);
                }
                if (listener != null) listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, e.cityID);
            }
        }, 100);
    }

    public boolean remove(int cityID) {
        return RECORDS.remove(cityID) != null;
    }

    /** The downloaded and downloading cities; null when there are none. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return RECORDS.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(RECORDS.values());
    }

    /** Stops this manager's downloads and reports; the records stay. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        running.clear();
        listener = null;
    }
}
