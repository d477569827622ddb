// Stand-in for the Baidu location SDK (not served): the device's position is the one a test gives
// (setLocation) or the system property "baidu.location" ("latitude,longitude"); without one
// the client answers as a device with no fix (TypeCriteriaException). Answers come on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /**
     * Set by a test only.
     */
    public static BDLocation givenLocation;

    public Context context;
    public LocationClientOption option;
    public List<BDAbstractLocationListener> listeners = new ArrayList<>();
    public boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public static void setLocation(BDLocation location) {
        givenLocation = location;
    }

    public static BDLocation currentLocation() {
        if (givenLocation != null) {
            BDLocation location = new BDLocation(givenLocation);
            location.locType = BDLocation.TypeGpsLocation;
            return location;
        }
        String setting = System.getProperty("baidu.location");
        BDLocation location = new BDLocation();
        if (setting != null) {
            String[] f = setting.split(",");
            location.latitude = Double.parseDouble(f[0].trim());
            location.longitude = Double.parseDouble(f[1].trim());
            location.locType = BDLocation.TypeGpsLocation;
        }
        return location;
    }

    /**
     * The option is only stored: scan span, coordinate type and GPS setting change nothing here,
     * so each start or requestLocation gives one answer. The Baidu client, given a scan span of
     * 1000 ms or more, keeps locating at that interval.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = currentLocation();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    public void stop() {
        started = false;
    }
}
