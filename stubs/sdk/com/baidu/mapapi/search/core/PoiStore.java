// Part of the Baidu search stand-in (not served): the places that geocoding and POI search look in,
// read from the data file pois.tsv beside the search package (or the file the system property
// "baidu.pois" names).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiStore {
    public static final String FILE = "stubs/sdk/com/baidu/mapapi/search/pois.tsv";

    public static List<PoiInfo> pois;

    public static synchronized List<PoiInfo> all() {
        if (pois == null) {
            pois = load();
        }
        return pois;
    }

    public static List<PoiInfo> load() {
        List<PoiInfo> list = new ArrayList<>();
        InputStream in = PoiStore.class.getResourceAsStream("/com/baidu/mapapi/search/pois.tsv");
        try {
            if (in == null) {
                in = new FileInputStream(System.getProperty("baidu.pois", FILE));
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                PoiInfo info = new PoiInfo();
                info.name = f[1];
                info.address = f[2];
                info.city = f[4];
                info.location = new LatLng(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
                list.add(info);
            }
            reader.close();
        } catch (Exception e) {
            throw new IllegalStateException("POI data file not readable: " + FILE, e);
        }
        return list;
    }

    public static boolean matches(PoiInfo poi, String keyword) {
        return TextUtils.isEmpty(keyword) || poi.name.contains(keyword) || poi.address.contains(keyword);
    }

    /**
     * Places within radius metres of center that match the keyword (none given: all), nearest first.
     */
    public static List<PoiInfo> nearby(final LatLng center, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : all()) {
            if (poi.location.distanceTo(center) <= radius && matches(poi, keyword)) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(a.location.distanceTo(center), b.location.distanceTo(center));
            }
        });
        return found;
    }

    /**
     * Places in the city (none given: any) that match the keyword, in file order.
     */
    public static List<PoiInfo> inCity(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : all()) {
            if ((TextUtils.isEmpty(city) || poi.city.startsWith(city) || city.startsWith(poi.city))
                    && matches(poi, keyword)) {
                found.add(poi);
            }
        }
        return found;
    }

    /**
     * One page (numbered from 0) of the list.
     */
    public static List<PoiInfo> page(List<PoiInfo> list, int pageNum, int pageSize) {
        int from = Math.min(list.size(), pageNum * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        return new ArrayList<>(list.subList(from, to));
    }

    /**
     * Results reach their listener later on the main thread, as the SDK's do.
     */
    public static void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
