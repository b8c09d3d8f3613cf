/*
 * Shows a map screen for picking an address. onCreate binds the views, injects firstAddressEntity
 * and calls initView, which wires the map, both result lists and every listener. With a starting
 * address, the map centres there and a reverse geocode supplies the city code before the first
 * nearby search; without one, the first location fix sets the centre and city code and starts that
 * search. Later camera stops run nearby searches and typing runs keyword searches, with
 * isPoiSearched allowing one search in flight and isKeyWordsSearch steering its results. Tapping
 * any result posts it on EventBus and closes the screen.
 */
package com.bralanix.customermodule.activity;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.AddressSearchAdapter;
import com.bralanix.customermodule.adapter.AddressSelectAdapter;
import com.bralanix.uilibrary.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/customer/select_gaode_map")
public class SelectGaoDeMapActivity extends BaseSwipeBackActivity implements PoiSearch.OnPoiSearchListener, BaseQuickAdapter.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Set by ARouter.inject in onCreate; when non-null, its lat and lng strings must parse as
     * doubles, or initView throws.
     */
    @Autowired(name = "firstAddressEntity")
    AddressEntity firstAddressEntity;

    @BindView(R2.id.map_view)
    MapView mapView;
    private AMap aMap;
    /**
     * Assigned only in onMapLoaded; the camera and search callbacks use it without a null check,
     * so they rely on the map having loaded first.
     */
    private Marker screenCenterMarker;
    /**
     * Marks the starting point, either the passed address or the latest location fix;
     * onLocationClick recentres on it.
     */
    private Marker firstMarker;
    private MyLocationStyle myLocationStyle;

    private GeocodeSearch geocodeSearch;//经纬度转地址

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * True from the start of any POI search until onPoiSearched runs; while it is true, requests
     * from camera stops, typing, location fixes and the reverse geocode are dropped, not queued.
     */
    boolean isPoiSearched = false;

    private AddressSelectAdapter addressSelectAdapter;
    private List<AddressEntity> addressEntityList = new ArrayList<>();
    @BindView(R2.id.rv_map_list)
    RecyclerView mapListRecyclerview;
    private AddressSearchAdapter addressSearchAdapter;
    private List<AddressEntity> searchAddressEntityList = new ArrayList<>();
    @BindView(R2.id.rv_map_search)
    RecyclerView searchRecyclerview;

    @BindView(R2.id.sect_activity_select_map)
    SearchEditText searchEditText;

    @BindView(R2.id.tv_city_district)
    TextView cityOrDistrictTv;

    /**
     * Records which kind of search was started last, so onPoiSearched knows whether to fill the
     * keyword list or the nearby list.
     */
    private boolean isKeyWordsSearch = false;
    /**
     * currentLat and currentLng hold the centre of the next nearby search, taken from the start
     * address, a location fix or the camera target.
     */
    private double currentLat;
    private double currentLng;
    /**
     * City code that limits both kinds of search; it stays null until a location fix or reverse
     * geocode provides one.
     */
    private String currentCityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gaode_map);
        unbinder = ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Must run before initView, which branches on the firstAddressEntity filled here.
        ARouter.getInstance().inject(this);
        // Forwards the lifecycle to the map view before initView gets the AMap from it; the
        // matching onResume, onPause, onSaveInstanceState and onDestroy calls are forwarded below.
        mapView.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; the screen does its own work through AMap callbacks.
        return null;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * A single TextView that the info window adapter inflates on first use and reuses for every
     * marker.
     */
    TextView infoWindow = null;

    private void initView() {
        //地址选择列表
        addressSelectAdapter = new AddressSelectAdapter(R.layout.adapter_address_select, addressEntityList);
        addressSelectAdapter.bindToRecyclerView(mapListRecyclerview);
        addressSelectAdapter.setOnItemClickListener(this);
        mapListRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mapListRecyclerview.setAdapter(addressSelectAdapter);
        //搜索结果的显示
        addressSearchAdapter = new AddressSearchAdapter(R.layout.adapter_address_search, searchAddressEntityList);
        addressSearchAdapter.bindToRecyclerView(searchRecyclerview);
        addressSearchAdapter.setOnItemClickListener(this);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerview.setAdapter(addressSearchAdapter);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        // Hides the built-in location dot while location stays enabled, so the location-change
        // listener below still receives fixes.
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        // A passed address fixes the start point and skips device location entirely; otherwise no
        // marker or search appears until a location fix arrives.
        if (firstAddressEntity != null) {
            //地址转换工具
            geocodeSearch = new GeocodeSearch(SelectGaoDeMapActivity.this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            LatLonPoint lp = new LatLonPoint(Double.parseDouble(firstAddressEntity.getLat()), Double.parseDouble(firstAddressEntity.getLng()));
            // Reverse geocodes within 200 m of the start point; the result arrives in
            // onRegeocodeSearched, which stores the city code and starts the first nearby search.
            RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
            //表示中心位置的点
            LatLng latLng = new LatLng(Double.parseDouble(firstAddressEntity.getLat()), Double.parseDouble(firstAddressEntity.getLng()));
            currentLat = Double.parseDouble(firstAddressEntity.getLat());
            currentLng = Double.parseDouble(firstAddressEntity.getLng());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
            MarkerOptions ooPolyline = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(com.bralanix.uilibrary.R.mipmap.location_ring))
                    .position(latLng)
                    .draggable(false);
            firstMarker = aMap.addMarker(ooPolyline);
            //定位信息改变的回调
        } else
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    //- 1. 地图移动到当前中心点
                    currentLat = location.getLatitude();
                    currentLng = location.getLongitude();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
                    MarkerOptions markerOptions = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(com.bralanix.uilibrary.R.mipmap.location_ring))
                            .position(latLng);
                    firstMarker = aMap.addMarker(markerOptions.draggable(false));
                    //- 2. 周围信息搜索
                    if (!isPoiSearched) {
                        // Reads the city code out of the Location's string form: split on "#",
                        // find the piece containing "cityCode", and take the part after "=". A
                        // piece "cityCode=X" gives "X", while "cityCode=" splits to one element
                        // and the scan moves on. If nothing matches, the search still runs with
                        // the previous code, null at first.
                        String[] info = location.toString().split("#");
                        for (String str : info) {
                            if (str.contains("cityCode")) {
                                String[] cityCodes = str.split("=");
                                if (cityCodes.length >= 2) {
                                    currentCityCode = cityCodes[1];
                                    break;
                                }
                            }
                        }
                        searchPoiByLocation();
                    }
                }
            });

        // The centre marker needs the map projection, so it is added only once the map has loaded.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addCenterScreenMarker();
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Hidden while the map moves; onPoiSearched shows it again with the nearest
                // result's title.
                screenCenterMarker.hideInfoWindow();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each camera stop bounces the needle, and the new centre is searched only if no
                // search is in flight; otherwise the move is lost and the list keeps the older
                // results.
                startDownAnimation();
                if (!isPoiSearched) {
                    currentLat = cameraPosition.target.latitude;
                    currentLng = cameraPosition.target.longitude;
                    searchPoiByLocation();
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the search list and starts a keyword search if none is
                // running. Keystrokes made while one runs are skipped, so the search button below
                // can resend the current text. Clearing the text empties and hides the list.
                if (s.length() > 0) {
                    if (searchRecyclerview.getVisibility() != View.VISIBLE) {
                        searchRecyclerview.setVisibility(View.VISIBLE);
                    }
                    if(!isPoiSearched)
                        searchPoiByKeyWordsAndCity(s.toString());
                } else {
                    searchAddressEntityList.clear();
                    addressSearchAdapter.notifyDataSetChanged();
                    searchRecyclerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) throws Exception {
                if (searchEditText.getText().length() > 0 && !isPoiSearched) {
                    searchPoiByKeyWordsAndCity(searchEditText.getText().toString());
                }
            }
        });
    }

    private void startDownAnimation() {
        if (null != screenCenterMarker) {
            LatLng latLng = screenCenterMarker.getPosition();
            Point startPoint = aMap.getProjection()
                    .toScreenLocation(latLng);
            // Takes the needle's screen point 20 dp higher and converts it back to a map position,
            // which becomes the animation target.
            startPoint.y -= DimensionUtil.dp2px(this, 20);
            LatLng startLatLng = aMap.getProjection()
                    .fromScreenLocation(startPoint);
            Animation markerAnimation = new TranslateAnimation(startLatLng);
            markerAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // The curve rises from 0 to 0.5 and falls back to 0, so the needle lifts
                    // halfway toward the target (about 10 dp) and lands where it began. At input
                    // 0.25 it returns 0.375, at 0.5 it returns 0.5, at 0.75 it returns 0.5 −
                    // √(0.25·0.75) ≈ 0.067, and at 1 it returns 0.
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            markerAnimation.setDuration(600);
            screenCenterMarker.setAnimation(markerAnimation);
            screenCenterMarker.startAnimation();
        }
    }

    private void addCenterScreenMarker() {
        CameraPosition cameraPosition = aMap.getCameraPosition();
        LatLng latLng = cameraPosition.target;
        // Screen pixel point of the camera target; the needle is placed by pixels 60 px above it
        // rather than by map coordinates.
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        screenCenterMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(com.bralanix.uilibrary.R.mipmap.location_needle)));
        //设置中心点偏移
        screenCenterMarker.setPositionByPixels(screenPosition.x, screenPosition.y - 60);

        // Every marker's info window is the shared TextView showing the marker's title; because
        // getInfoWindow always returns a view, getInfoContents returning null is never used for
        // layout.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = (TextView) LayoutInflater.from(SelectGaoDeMapActivity.this).inflate(
                            R.layout.layout_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    private void render(Marker marker, TextView tv) {
        tv.setText(marker.getTitle());
    }


    /**
     * Nearby search: empty keyword and type, restricted to the current city code, first page of up
     * to 50 results within a 1500 m circle around currentLat and currentLng. Results arrive in
     * onPoiSearched, and query and poiSearch are replaced on each call.
     */
    private void searchPoiByLocation() {
        isKeyWordsSearch = false;
        isPoiSearched = true;
        query = new PoiSearch.Query("", "", currentCityCode);
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLat, currentLng), 1500));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Keyword search limited to the current city code but with no distance bound, so results carry
     * no meaningful distance to the map centre.
     */
    private void searchPoiByKeyWordsAndCity(String keywords) {
        isKeyWordsSearch = true;
        isPoiSearched = true;
        query = new PoiSearch.Query(keywords, "", currentCityCode);
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Cleared before any checks, so a failed or empty search still lets the next one start.
        isPoiSearched = false;
        // A failed search whose result or list is null leaves both lists as they were.
        if (poiResult == null || poiResult.getPois() == null) {
            return;
        }
        ArrayList<PoiItem> items = poiResult.getPois();
        if (items.size() > 0) {
            // The district label takes the city name of the first result only.
            cityOrDistrictTv.setText(items.get(0).getCityName());
        }
        // Keyword results carry the distance, and the search adapter is refreshed; the nearby list
        // and the centre marker are left alone.
        if (isKeyWordsSearch) {
            searchAddressEntityList.clear();
            for (PoiItem item : items) {
                AddressEntity addressEntity = new AddressEntity();
                addressEntity.setAddress(item.getTitle());
                addressEntity.setAddressDes(item.getCityName() + " " + item.getAdName() + " " + item.getSnippet());
                addressEntity.setLat(String.valueOf(item.getLatLonPoint().getLatitude()));
                addressEntity.setLng(String.valueOf(item.getLatLonPoint().getLongitude()));
                addressEntity.setDistance(item.getDistance());
                searchAddressEntityList.add(addressEntity);
            }
            addressSearchAdapter.notifyDataSetChanged();
        } else {
            addressEntityList.clear();
            if (firstAddressEntity != null) {
                for (PoiItem item : items) {
                    AddressEntity addressEntity = new AddressEntity();
                    addressEntity.setAddress(item.getTitle());
                    addressEntity.setAddressDes(item.getCityName() + " " + item.getAdName() + " " + item.getSnippet());
                    addressEntity.setLat(String.valueOf(item.getLatLonPoint().getLatitude()));
                    addressEntity.setLng(String.valueOf(item.getLatLonPoint().getLongitude()));
                    // Pre-selects a nearby result only if its coordinates, written with
                    // String.valueOf, and its title match the starting address case-insensitively.
                    // A stored lat of "39.9" matches a result at 39.9, but "39.90" would not.
                    if (firstAddressEntity.getLat().equalsIgnoreCase(String.valueOf(item.getLatLonPoint().getLatitude()))
                            && firstAddressEntity.getLng().equalsIgnoreCase(String.valueOf(item.getLatLonPoint().getLongitude()))
                            && firstAddressEntity.getAddress().equalsIgnoreCase(item.getTitle())) {
                        addressEntity.setSelect(true);
                    }
                    addressEntityList.add(addressEntity);
                }
            } else {
                for (PoiItem item : items) {
                    AddressEntity addressEntity = new AddressEntity();
                    addressEntity.setAddress(item.getTitle());
                    addressEntity.setAddressDes(item.getCityName() + " " + item.getAdName() + " " + item.getSnippet());
                    addressEntity.setLat(String.valueOf(item.getLatLonPoint().getLatitude()));
                    addressEntity.setLng(String.valueOf(item.getLatLonPoint().getLongitude()));
                    addressEntityList.add(addressEntity);
                }
            }
            addressSelectAdapter.notifyDataSetChanged();
            // The first nearby result labels the needle, and its info window is shown again after
            // being hidden during the camera move.
            if (addressEntityList.size() > 0) {
                screenCenterMarker.setTitle(addressEntityList.get(0).getAddress());
                screenCenterMarker.showInfoWindow();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The adapter type picks which backing list index i refers to. The chosen AddressEntity is
        // posted on the default EventBus, so the caller must subscribe to AddressEntity to get it,
        // and then the screen closes.
        if (baseQuickAdapter instanceof AddressSelectAdapter) {
            AddressEntity addressEntity = addressEntityList.get(i);
            EventBus.getDefault().post(addressEntity);
        } else {
            AddressEntity addressEntity = searchAddressEntityList.get(i);
            EventBus.getDefault().post(addressEntity);
        }
        SelectGaoDeMapActivity.this.finish();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Reverse geocoding is started only in initView's start-address branch, so this runs once
        // per screen with a passed address.
        RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
        if (regeocodeAddress == null) {
            return;
        }
        // The city code is always kept; the nearby search is skipped if one is already running.
        currentCityCode = regeocodeAddress.getCityCode();
        if (!isPoiSearched) {
            searchPoiByLocation();
        }
    }

    @OnClick(R2.id.iv_map_back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R2.id.tv_to_default_location)
    public void onLocationClick(View view) {
        // firstMarker is set only after the starting address is placed or a location fix arrives;
        // tapping before then does nothing.
        if (firstMarker == null) {
            return;
        }
        // Recentres on the start marker at the same zoom 16 used when the map first centred.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstMarker.getOptions().getPosition().latitude,
                firstMarker.getOptions().getPosition().longitude), 16.0f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (mapView != null)
            mapView.onDestroy();
    }
}
