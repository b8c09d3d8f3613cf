/*
 * Part of the AMap stand-in (no counterpart in the SDK): the search server's data, the place
 * list places.txt beside this class on the class path, one "title|lat|lng|cityCode|city|
 * district|address" a line.
 */
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String title;
        public final double lat;
        public final double lng;
        public final String cityCode;
        public final String city;
        public final String district;
        public final String snippet;

        Place(String[] f) {
            title = f[0];
            lat = Double.parseDouble(f[1]);
            lng = Double.parseDouble(f[2]);
            cityCode = f[3];
            city = f[4];
            district = f[5];
            snippet = f[6];
        }

        public float distanceTo(double latitude, double longitude) {
            return AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(latitude, longitude));
        }

        /** A city given by code or by name, with or without the trailing 市; empty means all. */
        public boolean inCity(String cityOrCode) {
            if (cityOrCode == null || cityOrCode.isEmpty()) {
                return true;
            }
            return cityOrCode.equals(cityCode) || stripShi(cityOrCode).equals(stripShi(city));
        }

        private static String stripShi(String name) {
            return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        }
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.split("\\|")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("AMap stand-in: cannot read places.txt", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    public static Place nearest(double lat, double lng) {
        Place nearest = null;
        for (Place place : all()) {
            if (nearest == null || place.distanceTo(lat, lng) < nearest.distanceTo(lat, lng)) {
                nearest = place;
            }
        }
        return nearest;
    }
}
