/*
 * Lets the user choose a location, then saves it, broadcasts it and closes. On creation it starts
 * from the location passed in the intent or, failing that, a fresh fix, and shows it. It then runs
 * a nearby POI search around that point while the presenter loads the saved address list. Typing
 * in the search box runs a keyword POI search in the current city, and the results of both
 * searches fill lists that share the single onItemClick handler. Tapping any entry starts a
 * reverse geocode whose callback builds a LocationDetailEntity, stores it, posts it on EventBus
 * and finishes.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.AddAddressSuccess;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.SelectCityName;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.AddressSearchAdapter;
import com.bralanix.customermodule.adapter.HomeMyAddressAdapter;
import com.bralanix.customermodule.adapter.HomeNearAddressSelectAdapter;
import com.bralanix.customermodule.mvp.present.HomeLocationPresent;
import com.bralanix.customermodule.mvp.view.HomeLocationView;
import com.bralanix.gaodemaplibrary.util.LocationUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/customer/home_location")
public class HomeLocationActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemClickListener
        , PoiSearch.OnPoiSearchListener, HomeLocationView, GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R2.id.city_or_district_tv)
    TextView cityTv;

    @BindView(R2.id.search_edit_text)
    SearchEditText searchEditText;

    @BindView(R2.id.current_address_tv)
    TextView currentAddressTv;

    @BindView(R2.id.my_address_recyclerview)
    RecyclerView myAddressRecyclerview;

    @BindView(R2.id.near_address_recyclerview)
    RecyclerView nearAddressRecyclerview;

    @BindView(R2.id.search_recyclerview)
    RecyclerView searchRecyclerview;

    /**
     * Created in initPresenter; it loads the saved addresses and reports back through
     * onGetAddressListSuccess or onGetAddressListFailure.
     */
    private HomeLocationPresent homeLocationPresent;

    private HomeMyAddressAdapter myAddressAdapter;

    private HomeNearAddressSelectAdapter nearAddressSelectAdapter;

    private AddressSearchAdapter addressSearchAdapter;

    /**
     * query and poiSearch are replaced on every search, so only the latest search object is kept.
     */
    private PoiSearch.Query query;

    private PoiSearch poiSearch;

    /**
     * The three lists are the adapters' backing data, so they are cleared and refilled in place
     * and never reassigned; a new list object would not reach the adapters.
     */
    private List<AddressEntity> myAddressEntityList = new ArrayList<>();

    private List<AddressEntity> nearAddressEntityList = new ArrayList<>();

    private List<AddressEntity> searchAddressEntityList = new ArrayList<>();

    /**
     * Reverse-geocodes the tapped entry; its answer arrives in onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Entry last tapped in any list; onRegeocodeSearched reads its address and coordinates, so it
     * is set before the geocode starts.
     */
    private AddressEntity selectAddressEntity;

    /**
     * currentLng and currentLat are the centre of the nearby POI search, copied from the starting
     * location.
     */
    private double currentLng;

    private double currentLat;

    /**
     * Search area for both POI searches; while it is empty, typing and the search button start no
     * search. After a city is picked it holds the city name, which the query comments below say is
     * also accepted.
     */
    private String currentCityCode;

    /**
     * The starting location as an AddressEntity with coordinates kept as strings; onPoiSearched
     * compares nearby results to it to mark the matching one as selected.
     */
    private AddressEntity firstAddressEntity;


    /**
     * Filled from the intent by ARouter.getInstance().inject in onCreate; null when no extra was
     * given, and then a fresh location fix is requested instead.
     */
    @Autowired(name = "currentLocationEntity")
    LocationDetailEntity currentLocationEntity;

    /**
     * True from the start of a POI search until onPoiSearched runs; while true, text changes and
     * search clicks start no new search.
     */
    boolean isPoiSearched = false;

    @Override
    public void initPresenter() {
        homeLocationPresent = new HomeLocationPresent(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return homeLocationPresent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_location);
        // Views must be bound before initView touches them.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        // The injection must come before initView, which reads currentLocationEntity to choose
        // between the passed location and a new fix.
        ARouter.getInstance().inject(this);
        initView();
    }

    private void initView() {
        // Each adapter is bound to its RecyclerView and gets this activity as item listener;
        // onItemClick tells them apart by adapter type.
        myAddressAdapter = new HomeMyAddressAdapter(R.layout.adapter_home_my_address, myAddressEntityList);
        myAddressAdapter.setOnItemClickListener(this);
        myAddressAdapter.bindToRecyclerView(myAddressRecyclerview);
        myAddressRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        myAddressRecyclerview.setAdapter(myAddressAdapter);
        myAddressRecyclerview.setNestedScrollingEnabled(false);
        nearAddressSelectAdapter = new HomeNearAddressSelectAdapter(R.layout.adapter_home_near_address_select, nearAddressEntityList);
        nearAddressSelectAdapter.bindToRecyclerView(nearAddressRecyclerview);
        nearAddressSelectAdapter.setOnItemClickListener(this);
        nearAddressRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        nearAddressRecyclerview.setAdapter(nearAddressSelectAdapter);
        nearAddressRecyclerview.setNestedScrollingEnabled(false);
        addressSearchAdapter = new AddressSearchAdapter(R.layout.adapter_address_search, searchAddressEntityList);
        addressSearchAdapter.bindToRecyclerView(searchRecyclerview);
        addressSearchAdapter.setOnItemClickListener(this);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerview.setAdapter(addressSearchAdapter);
        //初始给一定位的地址
        if (currentLocationEntity != null) {
            firstAddressEntity = new AddressEntity();
            firstAddressEntity.setAddress(currentLocationEntity.getAddress());
            firstAddressEntity.setAddressDes(currentLocationEntity.getAddress());
            firstAddressEntity.setLat(String.valueOf(currentLocationEntity.getLat()));
            firstAddressEntity.setLng(String.valueOf(currentLocationEntity.getLng()));
            // Reading the coordinates back from the strings gives the same doubles: 31.2304
            // becomes "31.2304" and parses back to 31.2304, so the search centre agrees with the
            // stored strings.
            currentLat = Double.parseDouble(firstAddressEntity.getLat());
            currentLng = Double.parseDouble(firstAddressEntity.getLng());
            currentCityCode = currentLocationEntity.getCityCode();
            cityTv.setText(currentLocationEntity.getCityName());
            currentAddressTv.setText(currentLocationEntity.getAddress());
            // 根据定位信息搜索周边地址
            searchPoiByLocation();
        } else {
            //得到一次定位信息搜索周边地址
            new LocationUtil() {
                @Override
                public void onLocationSuccess(boolean isLocationSuccess, LocationDetailEntity currentLocationEntity) {
                    if (isLocationSuccess) {
                        HomeLocationActivity.this.currentLocationEntity = currentLocationEntity;
                        firstAddressEntity = new AddressEntity();
                        firstAddressEntity.setAddress(currentLocationEntity.getAddress());
                        firstAddressEntity.setAddressDes(currentLocationEntity.getAddress());
                        firstAddressEntity.setLat(String.valueOf(currentLocationEntity.getLat()));
                        firstAddressEntity.setLng(String.valueOf(currentLocationEntity.getLng()));
                        currentLat = Double.parseDouble(firstAddressEntity.getLat());
                        currentLng = Double.parseDouble(firstAddressEntity.getLng());
                        currentCityCode = currentLocationEntity.getCityCode();
                        cityTv.setText(HomeLocationActivity.this.currentLocationEntity.getCityName());
                        currentAddressTv.setText(HomeLocationActivity.this.currentLocationEntity.getAddress());
                        // 根据定位信息搜索周边地址
                        searchPoiByLocation();
                    } else {
                        ToastUtil.showError(HomeLocationActivity.this, "获取定位信息失败");
                    }
                }
            }.getLocationDetail(this);
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No city yet means no search area, so typing is ignored until a location or city
                // is known.
                if (StringUtil.isEmpty(currentCityCode)) {
                    return;
                }

                if (s.length() > 0) {
                    // 有数据的时候显示搜索列表
                    if (searchRecyclerview.getVisibility() != View.VISIBLE) {
                        searchRecyclerview.setVisibility(View.VISIBLE);
                    }
                    // A pending search blocks a new one; text typed meanwhile is only searched on
                    // the next change or a search click.
                    if (!isPoiSearched) {
                        searchPoiByKeyWordsAndCity(s.toString());
                    }
                } else {
                    // 没有数据隐藏搜索列表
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
            public void onSearchClick(View view) throws Exception {
                // Unlike typing, the search button tells the user that no location is known.
                if (StringUtil.isEmpty(currentCityCode)) {
                    ToastUtil.showError(HomeLocationActivity.this, "获取定位信息失败");
                    return;
                }
                if (searchEditText.getText().length() > 0) {
                    if (!isPoiSearched) {
                        searchPoiByKeyWordsAndCity(searchEditText.getText().toString());
                    }
                }
            }
        });

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The dialog stays up until one of the address-list callbacks dismisses it.
        ProgressDialogUtil.getInstance().showDialog(this);
        initData();
    }

    private void initData() {
        // Also called on an AddAddressSuccess event, so the saved list is reloaded after an
        // address is added.
        homeLocationPresent.getMyAddressList();
    }

    @OnClick(R2.id.back_iv)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R2.id.add_address_tv)
    public void onAddAddressClick(View view) {
        // When an AddAddressSuccess event arrives, onAddAddressSuccess reloads the saved list.
        ARouter.getInstance().build("/customer/add_or_edit_address").navigation();
    }

    @OnClick(R2.id.select_city_rl)
    public void onSelectCityClick(View view) {
        // The chosen city comes back as a SelectCityName event handled by onSelectCityName.
        ARouter.getInstance().build("/customer/city_pick").navigation();
    }

    @OnClick(R2.id.re_location_rl)
    public void onReLocationClick(View view) {
        // A fresh fix is saved and posted just like a picked address and the screen closes,
        // without reverse geocoding.
        new LocationUtil() {
            @Override
            public void onLocationSuccess(boolean isLocationSuccess, LocationDetailEntity currentLocationEntity) {
                if (isLocationSuccess) {
                    SharedPreferenceUtil.setLocationDetailEntity(HomeLocationActivity.this, currentLocationEntity);
                    EventBus.getDefault().post(currentLocationEntity);
                    HomeLocationActivity.this.finish();
                } else {
                    ToastUtil.showError(HomeLocationActivity.this, "获取定位失败");
                }
            }
        }.getLocationDetail(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the list behind the adapter that was clicked, because each adapter was
        // built on that list.
        if (adapter instanceof HomeMyAddressAdapter) {
            selectAddressEntity = myAddressEntityList.get(position);
        } else if (adapter instanceof HomeNearAddressSelectAdapter) {
            selectAddressEntity = nearAddressEntityList.get(position);
        } else if (adapter instanceof AddressSearchAdapter) {
            selectAddressEntity = searchAddressEntityList.get(position);
        }
        ProgressDialogUtil.getInstance().showDialog(this);
        LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(selectAddressEntity.getLat()), Double.parseDouble(selectAddressEntity.getLng()));
        // Reverse geocode of the tapped point within a radius of 200 in AMap coordinates; only
        // city code, city and district are taken from the answer.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    private boolean isKeyWordsSearch = false;

    /**
     * Keyword search in the current city returning up to 50 results from page 0; the flags are set
     * first so onPoiSearched fills the search list and further searches wait.
     */
    private void searchPoiByKeyWordsAndCity(String keyWord) {
        isKeyWordsSearch = true;
        isPoiSearched = true;
        query = new PoiSearch.Query(keyWord, "", currentCityCode);
        //keyWord表示搜索字符串
        //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Nearby search with an empty keyword, up to 25 results, bounded to a radius of 1500 around
     * currentLat and currentLng; onPoiSearched puts the results in the nearby list.
     */
    private void searchPoiByLocation() {
        isKeyWordsSearch = false;
        isPoiSearched = true;
        query = new PoiSearch.Query("", "", currentCityCode);
        //keyWord表示搜索字符串
        //第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码
        //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
        query.setPageSize(25);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLat, currentLng), 1500));//设置周边搜索的中心点以及半径
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The flag is cleared before the null check, so a failed search still lets the next one
        // start.
        isPoiSearched = false;
        // A failed search delivers no result or no POI list; the lists are then left as they are.
        if (poiResult == null || poiResult.getPois() == null) {
            return;
        }
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        // isKeyWordsSearch was set by whichever search ran last, so it names the list to fill.
        if (isKeyWordsSearch) {
            searchAddressEntityList.clear();
            for (PoiItem poiItem : poiItems) {
                AddressEntity poiAddressEntity = new AddressEntity();
                poiAddressEntity.setAddress(poiItem.getTitle());
                // The description joins city, district name and snippet with single spaces, e.g.
                // "CityA DistrictB Road 1".
                poiAddressEntity.setAddressDes(poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
                poiAddressEntity.setLat(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                poiAddressEntity.setLng(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                poiAddressEntity.setDistance(poiItem.getDistance());
                searchAddressEntityList.add(poiAddressEntity);
            }
            addressSearchAdapter.notifyDataSetChanged();
        } else {
            nearAddressEntityList.clear();
            if (firstAddressEntity != null) {
                for (PoiItem poiItem : poiItems) {
                    AddressEntity poiAddressEntity = new AddressEntity();
                    poiAddressEntity.setAddress(poiItem.getTitle());
                    poiAddressEntity.setAddressDes(poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
                    poiAddressEntity.setLat(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                    poiAddressEntity.setLng(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                    // A nearby POI is marked selected only when latitude, longitude and title all
                    // match the starting location as strings, ignoring case; a start "Park" at
                    // 31.2304, 121.4737 matches a POI titled "park" at the same coordinates, while
                    // the same title a few metres away does not.
                    if (firstAddressEntity.getLat().equalsIgnoreCase(String.valueOf(poiItem.getLatLonPoint().getLatitude()))
                            && firstAddressEntity.getLng().equalsIgnoreCase(String.valueOf(poiItem.getLatLonPoint().getLongitude()))
                            && firstAddressEntity.getAddress().equalsIgnoreCase(poiItem.getTitle())) {
                        poiAddressEntity.setSelect(true);
                    }
                    nearAddressEntityList.add(poiAddressEntity);
                }
            } else {
                // Without a starting location nothing can be marked, so the results are copied
                // unmarked.
                for (PoiItem poiItem : poiItems) {
                    AddressEntity poiAddressEntity = new AddressEntity();
                    poiAddressEntity.setAddress(poiItem.getTitle());
                    poiAddressEntity.setAddressDes(poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
                    poiAddressEntity.setLat(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                    poiAddressEntity.setLng(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                    nearAddressEntityList.add(poiAddressEntity);
                }
            }
            nearAddressSelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onGetAddressListSuccess(List<AddressEntity> addressEntities) {
        ProgressDialogUtil.dismissDialog();
        myAddressEntityList.clear();
        myAddressEntityList.addAll(addressEntities);
        myAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetAddressListFailure(String erroMsg) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, "获取地址列表失败");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAddressSuccess(AddAddressSuccess addAddressSuccess) {
        //刷新地址列表
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCityName(SelectCityName selectCityName) {
        cityTv.setText(selectCityName.getCityName());
        // The city name becomes the search area for later keyword and nearby searches, while the
        // nearby search centre stays where it was.
        currentCityCode = selectCityName.getCityName();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        ProgressDialogUtil.dismissDialog();
        // On a missing answer the dialog closes and the screen stays open, so another entry can be
        // tapped.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            ToastUtil.showError(this, "获取地址信息失败");
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // The result mixes the tapped entry's address and coordinates with city code, city and
        // district from the geocoder; tapping a nearby POI thus gives its title and its own
        // latitude and longitude.
        LocationDetailEntity locationDetailEntity = new LocationDetailEntity();
        locationDetailEntity.setAddress(selectAddressEntity.getAddress());
        locationDetailEntity.setCityCode(regeocodeAddress.getCityCode());
        locationDetailEntity.setCityName(regeocodeAddress.getCity());
        locationDetailEntity.setLat(Double.parseDouble(selectAddressEntity.getLat()));
        locationDetailEntity.setLng(Double.parseDouble(selectAddressEntity.getLng()));
        locationDetailEntity.setDistrict(regeocodeAddress.getDistrict());
        // Stored, then posted on EventBus, then the screen closes: the same three steps
        // onReLocationClick takes.
        SharedPreferenceUtil.setLocationDetailEntity(this, locationDetailEntity);
        EventBus.getDefault().post(locationDetailEntity);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no further events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
