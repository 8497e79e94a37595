/*
 * Part of the Baidu SDK stand-ins (no such class in the SDK): the small place list that the
 * offline search, geocoder, map and location stand-ins answer from. It is read once from the
 * class-path file com/baidu/mapapi/search/places.txt (stubs/).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Places {

    public static class Place {
        public String name, province, city, district, street;
        public int cityCode;
        public LatLng point;

        public String address() {
            return province + (province.equals(city) ? "" : city) + district + street;
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("/com/baidu/mapapi/search/places.txt")) {
                if (in != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] f = line.trim().split("\\|");
                        if (line.startsWith("#") || f.length < 8) {
                            continue;
                        }
                        Place p = new Place();
                        p.name = f[0];
                        p.province = f[1];
                        p.city = f[2];
                        p.district = f[3];
                        p.street = f[4];
                        p.cityCode = Integer.parseInt(f[5]);
                        p.point = new LatLng(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
                        list.add(p);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place nearest to the point, or null when none lies within maxMetres. */
    public static Place nearest(LatLng point, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place p : all()) {
            double d = DistanceUtil.getDistance(point, p.point);
            if (d >= 0 && d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Places whose name or address contains the keyword, in the given city when one is given. */
    public static List<Place> find(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String c = city == null ? "" : city.replace("市", "");
        for (Place p : all()) {
            boolean inCity = c.isEmpty() || p.city.contains(c) || p.province.contains(c);
            if (inCity && (p.name.contains(keyword.trim()) || (p.address() + p.name).contains(keyword.trim()))) {
                found.add(p);
            }
        }
        return found;
    }
}
