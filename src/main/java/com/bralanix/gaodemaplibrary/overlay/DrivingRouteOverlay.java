package com.bralanix.gaodemaplibrary.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving path on the map: the path as a line, either in one colour or each step in the
 * colour of its traffic (its speed), a marker at the start and at the target and, when node icons
 * are visible, at each through point. zoomToSpan moves the camera so the whole path shows.
 */
public class DrivingRouteOverlay {

    private static final int DEFAULT_DRIVE_COLOR = Color.parseColor("#537EDC");
    private static final int SMOOTH_COLOR = Color.parseColor("#00B050");
    private static final int SLOW_COLOR = Color.parseColor("#FFBA00");
    private static final int JAM_COLOR = Color.parseColor("#E02020");
    /** Speeds in metres a second below which a step counts as slow (20 km/h) or jammed (10 km/h). */
    private static final float SLOW_SPEED = 20000f / 3600f;
    private static final float JAM_SPEED = 10000f / 3600f;
    private static final float ROUTE_WIDTH_DP = 6;
    private static final float SPAN_PADDING_DP = 40;

    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;

    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;
    private int driveColor = DEFAULT_DRIVE_COLOR;

    final List<Polyline> polylines = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint target, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(target);
        this.throughPoints = throughPoints == null ? new ArrayList<LatLonPoint>() : throughPoints;
    }

    /** Whether the through points get markers. */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /** The colour of a single-colour line; 0 (no colour) keeps the default route colour. */
    public void setDriveColor(int color) {
        if (color != 0) {
            this.driveColor = color;
        }
    }

    /** Whether each step is coloured by its traffic instead of the whole line in one colour. */
    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    public void addToMap() {
        float width = ROUTE_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        if (isColorfulline) {
            for (DriveStep step : drivePath.getSteps()) {
                polylines.add(aMap.addPolyline(new PolylineOptions().addAll(toLatLngs(step.getPolyline()))
                        .color(trafficColor(step)).width(width)));
            }
        } else {
            polylines.add(aMap.addPolyline(new PolylineOptions().addAll(pathPoints())
                    .color(driveColor).width(width)));
        }
        aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
        aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        if (nodeIconVisible) {
            for (LatLonPoint point : throughPoints) {
                aMap.addMarker(new MarkerOptions().position(toLatLng(point))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            }
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : pathPoints()) {
            builder.include(point);
        }
        for (LatLonPoint point : throughPoints) {
            builder.include(toLatLng(point));
        }
        int padding = (int) (SPAN_PADDING_DP * context.getResources().getDisplayMetrics().density);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /** The start, every step's points in order, then the target. */
    private List<LatLng> pathPoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            points.addAll(toLatLngs(step.getPolyline()));
        }
        points.add(endPoint);
        return points;
    }

    private static int trafficColor(DriveStep step) {
        if (step.getDuration() <= 0) {
            return SMOOTH_COLOR;
        }
        float speed = step.getDistance() / step.getDuration();
        if (speed < JAM_SPEED) {
            return JAM_COLOR;
        }
        return speed < SLOW_SPEED ? SLOW_COLOR : SMOOTH_COLOR;
    }

    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
