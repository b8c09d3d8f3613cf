/*
 * Shows a city picker. It reads a bundled city.json asset, flattens the areas and their children
 * into City objects sorted by pinyin, and fills three lists. These back an alphabetical list with
 * letter headers, a hot-city grid placed as that list's header, and a filterable search list. The
 * side letter bar and the list's scroll position are kept in step through firstSeeLetter. Whatever
 * the user chooses, by tapping any list or the located-city row, is posted as a SelectCityName on
 * the default EventBus, and then the activity finishes. initDate must run before initView, because
 * initView builds the adapters over the lists that initDate fills.
 */
package com.bralanix.customermodule.citypick.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.SelectCityName;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.citypick.adapter.CityNameAdapter;
import com.bralanix.customermodule.citypick.adapter.HotCityAdapter;
import com.bralanix.customermodule.citypick.adapter.SearchCityNameAdapter;
import com.bralanix.customermodule.citypick.entity.AreasBean;
import com.bralanix.customermodule.citypick.entity.City;
import com.bralanix.customermodule.citypick.entity.CityPickerBean;
import com.bralanix.customermodule.citypick.entity.CitySection;
import com.bralanix.customermodule.citypick.util.PinyinUtils;
import com.bralanix.customermodule.citypick.weiget.SideLetterBar;
import com.bralanix.gaodemaplibrary.util.LocationUtil;
import com.bralanix.opensourcelibrary.util.GsonUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.SearchEditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/customer/city_pick")
public class CityPickerActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Names of the cities flagged hot, in pinyin order. The positions match the hot-city grid, so
     * onItemClick indexes this list directly.
     */
    List<String> hotCityList = new ArrayList<>();
    /**
     * Rows for the full list: a header row holding a first letter, followed by the cities under
     * that letter.
     */
    List<CitySection> citySectionList = new ArrayList<>();
    /**
     * Every city name in pinyin order, backing the search adapter. onItemClick reads it by the
     * clicked position.
     */
    List<String> searchCityList = new ArrayList<>();
    @BindView(R.id.search_city_se)
    SearchEditText searchEditText;
    @BindView(R.id.location_city_tv)
    TextView locationCityTv;
    @BindView(R.id.all_city_recyclerview)
    RecyclerView allCityRecyclerview;
    @BindView(R.id.letter_overlay_tv)
    TextView letterOverlayTv;
    @BindView(R.id.side_letter_bar)
    SideLetterBar sideLetterBar;
    @BindView(R.id.search_city_recyclerview)
    RecyclerView searchCityRecyclerview;
    @BindView(R.id.first_rl)
    RelativeLayout firstRl;
    private HotCityAdapter hotCityAdapter;
    private CityNameAdapter cityNameAdapter;
    private LinearLayoutManager allCityLinearLayoutManager;
    private View hotCityHeaderView;
    private RecyclerView hotCityRecyclerview;
    private SearchCityNameAdapter searchCityNameAdapter;
    /**
     * Letter currently highlighted on the side bar. It is shared by the scroll listener and the
     * letter listener, so the bar is only updated when the letter actually changes.
     */
    private String firstSeeLetter = "A";
    /**
     * Becomes true only after the search adapter has built its pinyin list. Until then, text
     * changes do not start filtering.
     */
    private boolean isInitData = false;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_pick);
        unbinder = ButterKnife.bind(this);
        initDate();
        initView();
    }

    /**
     * Reads the whole asset line by line into one string, dropping the line breaks, which JSON
     * parsing tolerates. Gson then parses that string, and the three lists are filled from the
     * result.
     */
    private void initDate() {
        //读取数据 加入集合
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assets = getAssets();
            bf = new BufferedReader(new InputStreamReader(assets.open("city.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        CityPickerBean cityPickerBean = GsonUtil.gsonToBean(stringBuilder.toString(), CityPickerBean.class);

        // The HashSet drops cities that are equal by City's own equality. Its iteration order is
        // unspecified, which is why the list is sorted afterwards.
        Set<City> cityHashSet = new HashSet<>();
        //循环数组 放到cityHashSet中
        for (AreasBean areasBean : cityPickerBean.data.areas) {
            City one;
            // Full-width ideographic spaces (U+3000) are stripped from top-level names before
            // pinyin is computed. Child names are used as given.
            String name = areasBean.name.replace("\u3000", "");
            // Each City gets its id, name, full pinyin, a hot flag (true only when is_hot == 1),
            // and the first letter of its pinyin.
            one = new City(areasBean.id, name, PinyinUtils.getPinYin(name), areasBean.is_hot == 1, PinyinUtils.getFirstLetter(PinyinUtils.getPinYin(name)));
            cityHashSet.add(one);
            for (AreasBean.ChildrenBeanX childrenBeanX : areasBean.children) {
                City two;
                two = new City(childrenBeanX.id, childrenBeanX.name, PinyinUtils.getPinYin(childrenBeanX.name), childrenBeanX.is_hot == 1, PinyinUtils.getFirstLetter(PinyinUtils.getPinYin(childrenBeanX.name)));
                cityHashSet.add(two);
            }
        }

        List<City> cityList = new ArrayList<>(cityHashSet);
        //排序
        Collections.sort(cityList, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                // Sorting by the full pinyin string puts cities that share a first letter next to
                // each other, and the grouping loop below relies on that.
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });
        String firstLetter = "";
        for (City city : cityList) {
            if (city.isHot()) {
                hotCityList.add(city.getName());
            }
            searchCityList.add(city.getName());
            // A header is added whenever the first letter differs, ignoring case, from the
            // previous city's letter. For example, cities with first letters A, A, B become the
            // rows: header A, city, city, header B, city.
            if (StringUtil.isEmpty(firstLetter) || !firstLetter.equalsIgnoreCase(city.getFirstLetter())) {
                firstLetter = city.getFirstLetter();
                //首字母字符串
                CitySection headerCitySection = new CitySection(true, firstLetter);
                citySectionList.add(headerCitySection);
            }
            //城市
            citySectionList.add(new CitySection(city));
        }
    }

    /**
     * Starts a location lookup, then wires the three adapters and their listeners to the views
     * that ButterKnife bound.
     */
    protected void initView() {
        new LocationUtil() {
            @Override
            public void onLocationSuccess(boolean isSuccess, LocationDetailEntity locationDetailEntity) {
                if (isSuccess) {
                    locationCityTv.setText(locationDetailEntity.getCityName());
                } else {
                    // On failure the row shows this exact text, and onLocationClick compares
                    // against it to decide whether to retry.
                    locationCityTv.setText("定位失败");
                }
            }
        }.getLocationDetail(this);
        //所有城市列表
        cityNameAdapter = new CityNameAdapter(R.layout.adapter_city_name, R.layout.header_city_start, citySectionList);
        //获取 hotCityHeaderView
        hotCityHeaderView = LayoutInflater.from(this).inflate(R.layout.header_hot_city, null);
        //获取控件
        hotCityRecyclerview = hotCityHeaderView.findViewById(R.id.hot_city_recyclerview);
        //配置adapter
        hotCityAdapter = new HotCityAdapter(R.layout.adapter_hot_city, hotCityList);
        hotCityAdapter.setOnItemClickListener(this);
        hotCityAdapter.bindToRecyclerView(hotCityRecyclerview);
        //配置hotCityRecyclerview
        hotCityRecyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        hotCityRecyclerview.setAdapter(hotCityAdapter);
        hotCityRecyclerview.setNestedScrollingEnabled(false);
        //在城市列表中加入hotCityHeaderView
        cityNameAdapter.addHeaderView(hotCityHeaderView);
        cityNameAdapter.setOnItemClickListener(this);
        cityNameAdapter.bindToRecyclerView(allCityRecyclerview);
        //配置layoutManager
        allCityLinearLayoutManager = new LinearLayoutManager(this);
        allCityRecyclerview.setLayoutManager(allCityLinearLayoutManager);
        allCityRecyclerview.setAdapter(cityNameAdapter);

        allCityRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the first fully visible row is a header, the letter is taken from the row
                // after it. The bar is only updated when that letter differs from firstSeeLetter.
                int i = allCityLinearLayoutManager.findFirstCompletelyVisibleItemPosition() - cityNameAdapter.getHeaderLayoutCount();
                if (i >= 0 && citySectionList.size() > i) {
                    CitySection citySection = citySectionList.get(i);
                    if (!citySection.isHeader) {
                        if (!citySection.t.getFirstLetter().equalsIgnoreCase(firstSeeLetter)) {
                            firstSeeLetter = citySection.t.getFirstLetter();
                            sideLetterBar.setSelectLetter(firstSeeLetter);
                        }
                    } else {
                        // Every header is added together with the city that started it, so a
                        // header is always followed by a city and index i + 1 exists.
                        if (!citySectionList.get(i + 1).t.getFirstLetter().equalsIgnoreCase(firstSeeLetter)) {
                            firstSeeLetter = citySectionList.get(i + 1).t.getFirstLetter();
                            sideLetterBar.setSelectLetter(firstSeeLetter);
                        }
                    }
                }
            }
        });
        searchCityNameAdapter = new SearchCityNameAdapter(R.layout.adapter_city_name, searchCityList);
        searchCityNameAdapter.setOnItemClickListener(this);
        searchCityNameAdapter.bindToRecyclerView(searchCityRecyclerview);
        searchCityRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        searchCityRecyclerview.setAdapter(searchCityNameAdapter);
        // Prepares the search adapter's matching data. isInitData is set right after, which allows
        // filtering as the user types.
        searchCityNameAdapter.initPinYinList();
        isInitData = true;
        searchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) throws Exception {
                // Pressing search filters with the current text, even when the text is empty.
                searchCityNameAdapter.getFilter().filter(searchEditText.getText().toString());
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing filters live only after initialisation and only for non-empty text.
                // Clearing the box does not filter; it swaps the full list back into view instead.
                if (isInitData && s.length() > 0) {
                    searchCityNameAdapter.getFilter().filter(searchEditText.getText().toString());
                }
                if (s.length() > 0) {
                    firstRl.setVisibility(View.GONE);
                    searchCityRecyclerview.setVisibility(View.VISIBLE);
                } else {
                    firstRl.setVisibility(View.VISIBLE);
                    searchCityRecyclerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sideLetterBar.setOverlay(letterOverlayTv);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Scrolls so the first city with the chosen letter sits at the top. A letter with
                // no cities leaves the list where it is, but firstSeeLetter is still set to that
                // letter.
                for (int i = 0; i < citySectionList.size(); i++) {
                    if (!citySectionList.get(i).isHeader) {
                        if (citySectionList.get(i).t.getFirstLetter().equalsIgnoreCase(letter)) {
                            allCityLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
                firstSeeLetter = letter;
            }
        });
        // Highlights the starting letter "A" before any scrolling happens.
        sideLetterBar.setSelectLetter(firstSeeLetter);
    }

    @OnClick(R.id.back_iv)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.location_rl)
    public void onLocationClick(View view) {
        // If the first lookup failed, tapping the row retries the location lookup and closes only
        // on success. Otherwise the name already shown is posted as it is.
        if (locationCityTv.getText().toString().equalsIgnoreCase("定位失败")) {
            new LocationUtil() {
                @Override
                public void onLocationSuccess(boolean isSuccess, LocationDetailEntity locationDetailEntity) {
                    if (isSuccess) {
                        EventBus.getDefault().post(new SelectCityName(locationDetailEntity.getCityName()));
                        finish();
                    } else {
                        ToastUtil.showError(CityPickerActivity.this, "定位失败");
                    }
                }
            }.getLocationDetail(this);
        } else {
            EventBus.getDefault().post(new SelectCityName(locationCityTv.getText().toString()));
            finish();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // One listener serves all three adapters, and the adapter's type decides which list the
        // position indexes. Header rows in the full list are ignored.
        if (baseQuickAdapter instanceof CityNameAdapter) {
            if (!citySectionList.get(i).isHeader) {
                EventBus.getDefault().post(new SelectCityName(citySectionList.get(i).t.getName()));
                finish();
            }
        } else if (baseQuickAdapter instanceof HotCityAdapter) {
            EventBus.getDefault().post(new SelectCityName(hotCityList.get(i)));
            finish();
        } else if (baseQuickAdapter instanceof SearchCityNameAdapter) {
            EventBus.getDefault().post(new SelectCityName(searchCityList.get(i)));
            finish();
        }
    }


}
