/*
 * Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch), pre-privacy
 * release (no checked exceptions). Searches the stand-in's place list: with a bound, the places
 * within its radius, nearest first, with their distance; without one, the places of the query's
 * city (code or name; empty: all). A keyword must appear in the title or the address. Pages are
 * counted from 0. The listener is called asynchronously on the main looper with
 * CODE_AMAP_SUCCESS, as the search server's answer arrives.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult poiResult, int rCode);

        void onPoiItemSearched(PoiItem poiItem, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        /**
         * The type argument is ignored in this stub, unlike AMap, which limits the results to
         * places of that category.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        handler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = new PoiResult(search(q, b));
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query q, final SearchBound b) {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            boolean inArea = b != null
                    ? place.distanceTo(b.center.getLatitude(), b.center.getLongitude()) <= b.radius
                    : place.inCity(q.city);
            if (inArea && (place.title.contains(q.keyword) || place.snippet.contains(q.keyword))) {
                found.add(place);
            }
        }
        if (b != null) {
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place p1, Places.Place p2) {
                    return Float.compare(p1.distanceTo(b.center.getLatitude(), b.center.getLongitude()),
                            p2.distanceTo(b.center.getLatitude(), b.center.getLongitude()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = q.pageNum * q.pageSize; i < found.size() && i < (q.pageNum + 1) * q.pageSize; i++) {
            Places.Place place = found.get(i);
            int distance = b == null ? -1
                    : Math.round(place.distanceTo(b.center.getLatitude(), b.center.getLongitude()));
            page.add(new PoiItem(place.title, place.snippet, new LatLonPoint(place.lat, place.lng),
                    place.city, place.district, distance));
        }
        return page;
    }
}
