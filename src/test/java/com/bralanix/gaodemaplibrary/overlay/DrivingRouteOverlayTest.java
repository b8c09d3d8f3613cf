/*
 * Searches a driving route from BUYER to FIRST_SHOP through SECOND_SHOP before each test, keeping
 * the result the main looper delivers. Each test builds a DrivingRouteOverlay from the route's
 * first path, its start, its target and the same through points, adds it to the map and calls
 * zoomToSpan. It then checks the polylines' points and colours, the on-screen markers and, in one
 * test, that the camera fits every point.
 */
package com.bralanix.gaodemaplibrary.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.bralanix.testsupport.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrivingRouteOverlayTest {

    private static final LatLonPoint BUYER = new LatLonPoint(30.2741, 120.1551);
    private static final LatLonPoint SECOND_SHOP = new LatLonPoint(30.2794, 120.1628);
    private static final LatLonPoint FIRST_SHOP = new LatLonPoint(30.2573, 120.1636);

    private MapView mapView;
    private AMap aMap;
    private DriveRouteResult route;
    /**
     * Holds SECOND_SHOP alone; the same list goes to both the route query and the overlay, so the
     * through point drawn is the one the route was searched through.
     */
    private final List<LatLonPoint> passedBy = new ArrayList<>(Collections.singletonList(SECOND_SHOP));

    @Before
    public void searchRoute() {
        mapView = new MapView(RuntimeEnvironment.getApplication());
        aMap = mapView.getMap();
        RouteSearch routeSearch = new RouteSearch(RuntimeEnvironment.getApplication());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(com.amap.api.services.route.BusRouteResult r, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult r, int i) {
                // Kept for overlay(); it stays null if no drive result is delivered, and overlay()
                // then fails on route.getPaths().
                route = r;
            }

            @Override
            public void onWalkRouteSearched(com.amap.api.services.route.WalkRouteResult r, int i) {
            }

            @Override
            public void onRideRouteSearched(com.amap.api.services.route.RideRouteResult r, int i) {
            }
        });
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(BUYER, FIRST_SHOP), 10, passedBy, null, null));
        // Runs the posted search callback, so route is set before any test body runs.
        MainLooper.idle();
    }

    private DrivingRouteOverlay overlay() {
        return new DrivingRouteOverlay(RuntimeEnvironment.getApplication(), aMap, route.getPaths().get(0),
                route.getStartPos(), route.getTargetPos(), passedBy);
    }

    @Test
    public void singleColourPathIsDrawnAndTheCameraShowsItAll() {
        DrivingRouteOverlay overlay = overlay();
        // A drive colour of 0 is set, yet the line is expected to come out with a non-zero colour.
        overlay.setDriveColor(0);
        overlay.setNodeIconVisibility(false);
        overlay.setIsColorfulline(false);
        overlay.addToMap();
        // Right after adding, none of the markers is on screen; two are once zoomToSpan has moved
        // the camera.
        assertTrue(aMap.getMapScreenMarkers().isEmpty());

        overlay.zoomToSpan();

        // With the colourful line off, the whole path is drawn as one polyline.
        assertEquals(1, overlay.polylines.size());
        List<LatLng> points = overlay.polylines.get(0).getPoints();
        assertEquals(new LatLng(30.2741, 120.1551), points.get(0));
        assertTrue(points.contains(new LatLng(30.2794, 120.1628)));
        assertEquals(new LatLng(30.2573, 120.1636), points.get(points.size() - 1));
        assertNotEquals(0, overlay.polylines.get(0).getColor());
        assertEquals(2, aMap.getMapScreenMarkers().size());
        // Every point of the line must project strictly inside the display's pixel bounds, showing
        // that zoomToSpan fitted the whole path.
        int width = mapView.getResources().getDisplayMetrics().widthPixels;
        int height = mapView.getResources().getDisplayMetrics().heightPixels;
        for (LatLng point : points) {
            Point p = aMap.getProjection().toScreenLocation(point);
            assertTrue(p.toString(), p.x > 0 && p.x < width && p.y > 0 && p.y < height);
        }
    }

    @Test
    public void trafficColouredStepsAndThroughPointMarkers() {
        DrivingRouteOverlay overlay = overlay();
        overlay.addToMap();
        overlay.zoomToSpan();

        // With the default settings the path is drawn as two polylines of one colour, and three
        // markers end up on screen.
        assertEquals(2, overlay.polylines.size());
        for (Polyline line : overlay.polylines) {
            assertEquals(0xFF00B050, line.getColor());
        }
        assertEquals(3, aMap.getMapScreenMarkers().size());
    }
}
