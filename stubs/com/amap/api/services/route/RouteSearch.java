/*
 * Stand-in for the AMap search SDK's RouteSearch (com.amap.api.services.route), pre-privacy
 * release (no checked exceptions). With no road network here, a driving path runs from the start
 * through the via points in order to the target, one step a leg, each leg along a street grid
 * (east-west first, then north-south); lengths are great-circle metres and times assume
 * DRIVE_SPEED. The listener is called asynchronously on the main looper with CODE_AMAP_SUCCESS,
 * as the search server's answer arrives.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** Metres a second (30 km/h). */
    static final float DRIVE_SPEED = 30000f / 3600f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult busRouteResult, int rCode);

        void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode);

        void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode);

        void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints == null ? Collections.<LatLonPoint>emptyList() : passedByPoints;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<LatLonPoint> stops = new ArrayList<>();
                stops.add(query.fromAndTo.from);
                stops.addAll(query.passedByPoints);
                stops.add(query.fromAndTo.to);
                List<DriveStep> steps = new ArrayList<>();
                for (int i = 1; i < stops.size(); i++) {
                    LatLonPoint a = stops.get(i - 1);
                    LatLonPoint b = stops.get(i);
                    LatLonPoint corner = new LatLonPoint(a.getLatitude(), b.getLongitude());
                    float distance = metres(a, corner) + metres(corner, b);
                    steps.add(new DriveStep(Arrays.asList(a, corner, b), distance, distance / DRIVE_SPEED));
                }
                DriveRouteResult result = new DriveRouteResult(
                        Collections.singletonList(new DrivePath(steps)), query.fromAndTo.from, query.fromAndTo.to);
                if (listener != null) {
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static float metres(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
