/*
 * Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder), pre-privacy
 * release (no checked exceptions). Reverse geocoding answers from the stand-in's place list: the
 * city and district are those of the nearest place. The listener is called asynchronously on the
 * main looper with CODE_AMAP_SUCCESS, as the search server's answer arrives.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Places.Place place = Places.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude());
                RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(place.cityCode, place.city, place.district));
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
