/*
 * Runs the customer home screen: three bottom tabs switch a pager between the home, order and
 * personal fragments. onCreate tints the status bar, binds views, registers for bus events and
 * calls initView, which builds the fragment list, sets up the pager, checks permissions and starts
 * loading favourite shops. Every tab change, whether from a click or from the order-detail event,
 * greys all three tabs, colours the chosen icon and label red, and then moves the pager with no
 * animation. Favourite shops are fetched only after a location fix, and the result replaces the
 * local database records. The back key must be pressed twice within two seconds to close, and
 * onResume asks the presenter to check for a newer version.
 */
package com.bralanix.customermodule.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.ActivityManager;
import com.bralanix.basecommonlibrary.util.PermissionUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LeavePayAndGoToOrderDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.LogoutEVB;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cjsbasebusinesslibrary.util.realm.RealmOfCollectionShopUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.MainFragmentAdapter;
import com.bralanix.customermodule.fragment.HomePageFragment;
import com.bralanix.customermodule.fragment.MyFragment;
import com.bralanix.customermodule.fragment.OrderFragment;
import com.bralanix.customermodule.mvp.present.MainPresenter;
import com.bralanix.gaodemaplibrary.util.LocationUtil;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.result.BaseResult;
import com.bralanix.httplibrary.entity.result.CollectionListResult;
import com.bralanix.httplibrary.observer.BaseWebObserver;
import com.bralanix.httplibrary.service.ShopService;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The route path lets ARouter open this screen by the string "/customer/main" rather than by
 * class.
 */
@Route(path = "/customer/main")
public class MainActivity extends BaseSwipeBackActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R2.id.container_view_page)
    NoScrollViewPager containerViewPage;
    @BindView(R2.id.home_page_iv)
    ImageView homePageIv;
    @BindView(R2.id.home_page_des_tv)
    TextView homePageDesTv;
    @BindView(R2.id.order_iv)
    ImageView orderIv;
    @BindView(R2.id.order_des_tv)
    TextView orderDesTv;
    @BindView(R2.id.my_iv)
    ImageView myIv;
    @BindView(R2.id.my_des_tv)
    TextView myDesTv;
    /**
     * Index of the selected tab, always one of HOME_PAGE, ORDER or MY, and passed directly to
     * setCurrentItem as the pager position.
     */
    private int currentSelectType;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long pressBackKeyTime = 0;
    /**
     * These indices must match the order in which initView adds fragments to fragmentList, because
     * they are used as pager positions.
     */
    private final int HOME_PAGE = 0, ORDER = 1, MY = 2;
    private List<Fragment> fragmentList = new ArrayList<>();
    private HomePageFragment homePageFragment;
    private OrderFragment orderFragment;
    private MyFragment myFragment;
    private MainFragmentAdapter mainFragmentAdapter;
    private MainPresenter mainPresenter;
    /**
     * The service is cached together with the token it was created under, so upDateShopService can
     * tell when the stored token has changed.
     */
    private ShopService shopService;
    private String token;

    @Override
    public void initPresenter() {
        mainPresenter = new MainPresenter();
    }

    @Override
    public BasePresenter getPresenter() {
        return mainPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light-status-bar flag needs API 23, so the flag and the fixed colour are both
        // applied only from Android M upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.parseColor("#DA5437"));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Swipe-back is turned off, so this screen closes only through onKeyDown or the logout
        // event.
        setSwipeBackEnable(false);
        // Registration lets onNeedGoToOrderDetail and logout receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which reads the bound views straight away.
        unbinder = ButterKnife.bind(this);
        // Starts on the home tab to match the red home icon that initView paints.
        currentSelectType = HOME_PAGE;
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //初始化icon颜色状态
        initializationIconColor();
        //设置首页为红色
        Glide.with(this)
                .load(com.bralanix.uilibrary.R.mipmap.home_icon_red)
                .into(homePageIv);
        //设置字体颜色
        homePageDesTv.setTextColor(getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_red));
        //初始化fragment List
        homePageFragment = new HomePageFragment();
        // The fragments are added in HOME_PAGE, ORDER, MY order, so each tab constant is also its
        // fragment's index.
        orderFragment = new OrderFragment();
        myFragment = new MyFragment();
        fragmentList.add(homePageFragment);
        fragmentList.add(orderFragment);
        fragmentList.add(myFragment);
        //显示内容
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        containerViewPage.setAdapter(mainFragmentAdapter);
        containerViewPage.setScrollable(false);
        // A limit of 3 covers all three pages, so the fragments are kept while switching tabs
        // instead of being rebuilt.
        containerViewPage.setOffscreenPageLimit(3);
        //检查权限
        PermissionUtil.haveAll(this);
        //获取收藏的店铺
        getCollectionShop();
    }

    /**
     * 首页置顶
     */
    @OnClick(R2.id.home_page_button_rl)
    public void onHomePageClick(View view) {
        // All tabs are reset to grey first; otherwise the tab that was selected before would stay
        // red next to the new one.
        initializationIconColor();
        Glide.with(this)
                .load(com.bralanix.uilibrary.R.mipmap.home_icon_red)
                .into(homePageIv);
        homePageDesTv.setTextColor(getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_red));
        currentSelectType = HOME_PAGE;
        // Passing false switches the page at once with no scroll animation.
        containerViewPage.setCurrentItem(currentSelectType, false);
    }

    /**
     * 订单置顶
     */
    @OnClick(R2.id.order_button_rl)
    public void onOrderClick(View view) {
        // Same steps as the home tab, but the order icon and label are painted red and the pager
        // moves to position 1.
        initializationIconColor();
        Glide.with(this)
                .load(com.bralanix.uilibrary.R.mipmap.order_icon_red)
                .into(orderIv);
        orderDesTv.setTextColor(getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_red));
        currentSelectType = ORDER;
        containerViewPage.setCurrentItem(currentSelectType, false);
    }

    /**
     * 我的置顶
     */
    @OnClick(R2.id.my_button_rl)
    public void onMyClick(View view) {
        // Same steps again for the personal tab, which moves the pager to position 2.
        initializationIconColor();
        Glide.with(this)
                .load(com.bralanix.uilibrary.R.mipmap.my_icon_red)
                .into(myIv);
        myDesTv.setTextColor(getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_red));
        currentSelectType = MY;
        containerViewPage.setCurrentItem(currentSelectType, false);
    }

    /**
     * 初始化所有TAB Icon为灰色
     */
    private void initializationIconColor() {
        // Each of the three tabs gets its grey icon and grey label, which clears any earlier
        // selection before one tab is painted red.
        Glide.with(this)
                .load(com.bralanix.uilibrary.R.mipmap.home_icon_gray)
                .into(homePageIv);
        homePageDesTv.setTextColor(getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_gray));

        Glide.with(this)
                .load(com.bralanix.uilibrary.R.mipmap.order_icon_gray)
                .into(orderIv);
        orderDesTv.setTextColor(getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_gray));

        Glide.with(this)
                .load(com.bralanix.uilibrary.R.mipmap.my_icon_gray)
                .into(myIv);
        myDesTv.setTextColor(getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_gray));
    }

    /**
     * 权限申请返回结果
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls this activity's onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Both callbacks are empty, so a grant or a denial changes nothing on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * 接管返回键
     *
     * @param keyCode 返回键KeyCode
     * @param event   返回键Event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and returns true, so the default back behaviour never
        // runs here.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Example: a press at 10,000 ms shows the toast and stores that time; a press at
            // 11,500 ms is within 2000 ms, so every activity is closed; a press at 13,000 ms
            // instead shows the toast again and resets the time.
            if (System.currentTimeMillis() - pressBackKeyTime <= 2000) {
                finish();
                ActivityManager.getActivityManager().popAllActivity();
            } else {
                ToastUtil.showCorrect(MainActivity.this, "再按一次退出程序");
                pressBackKeyTime = System.currentTimeMillis();
            }
            return true;
        } else {
            // All other keys fall through to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 刷新网络请求实例
     *
     * @param context 上下文
     */
    private void upDateShopService(Context context) {
        // On the first call the service is built and the current stored token is recorded.
        if (shopService == null) {
            shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
            token = SharedPreferenceUtil.getUserInfo(context).getToken();
        } else {
            // On later calls the service is rebuilt only when the cached token is not empty and
            // differs from the stored one, ignoring case. If the cached token is empty, the
            // existing service is kept.
            if (StringUtil.isNotEmpty(token) && !token.equalsIgnoreCase(SharedPreferenceUtil.getUserInfo(context).getToken())) {
                shopService = RetrofitFactory.getHaveTokenBaseRetrofit().create(ShopService.class);
                token = SharedPreferenceUtil.getUserInfo(context).getToken();
            }
        }
    }

    /**
     * Counts failed location attempts for the current load; it returns to 0 on success or when
     * retries stop.
     */
    private int tryTimes = 0;//获取收藏店铺的尝试次数

    /**
     * 获取收藏的店铺，并储存至本地数据库
     */
    private void getCollectionShop() {
        // The service is refreshed before every attempt, including retries, so a request uses the
        // latest token.
        upDateShopService(this);
        // The anonymous LocationUtil receives the outcome in onLocationSuccess after
        // getLocationDetail(this) starts location.
        new LocationUtil() {
            @Override
            public void onLocationSuccess(boolean isSuccess, LocationDetailEntity locationDetailEntity) {
                //定位成功后才获取收藏的店铺，否则重试
                if (isSuccess) {
                    tryTimes = 0;
                    // The request runs on the IO scheduler and results come back on the main
                    // thread, where the observer writes to the local database.
                    shopService
                            .getCollectionShopList(String.valueOf(locationDetailEntity.getLat()),
                                    String.valueOf(locationDetailEntity.getLng()),
                                    1, 2000)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseWebObserver<BaseResult<CollectionListResult>>(MainActivity.this) {
                                @Override
                                public void onNext(BaseResult<CollectionListResult> collectionListResultBaseResult) {
                                    super.onNext(collectionListResultBaseResult);
                                    // Local data is replaced only when the request succeeds and
                                    // returns a list; an empty list clears it. A failed result leaves
                                    // the previous local records untouched.
                                    if (collectionListResultBaseResult.isSuccess()) {
                                        if (collectionListResultBaseResult.getData() != null) {
                                            // A null page list leaves local records as they are;
                                            // the old records are deleted first, and ids are saved
                                            // only if deleteAll reports success, so new ids are
                                            // never appended to stale ones.
                                            List<ShopEntity> shopEntityList = collectionListResultBaseResult.getData().getPageList();
                                            //将收藏店铺列表保存到数据库中
                                            if (shopEntityList != null) {
                                                //先删除全部收藏店铺
                                                if (RealmOfCollectionShopUtil.deleteAll()) {
                                                    //重新存储
                                                    for (ShopEntity shopEntity : shopEntityList) {
                                                        // Only each shop's id is stored locally.
                                                        RealmOfCollectionShopUtil.saveCollectionShopRo(shopEntity.getId());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors go only to BaseWebObserver's own handling and leave
                                    // local records untouched.
                                    super.onError(e);
                                }
                            });
                } else {
                    // Retry trace: first failure sets 1 and retries, second sets 2 and retries,
                    // third finds 2 and stops, so there are at most three location attempts.
                    if (tryTimes < 2) {
                        tryTimes++;
                        getCollectionShop();
                    } else {
                        // Resetting the counter means a later call starts again with the full set
                        // of retries.
                        tryTimes = 0;
                    }
                }
            }
        }.getLocationDetail(this);
    }

    /**
     * 离开支付页面，跳转至订单界面
     *
     * @param leavePayAndGoToOrderDetail EVB
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedGoToOrderDetail(LeavePayAndGoToOrderDetail leavePayAndGoToOrderDetail) {
        // Repeats onOrderClick's steps, so the event makes the order tab look and behave as if it
        // had been tapped.
        initializationIconColor();
        Glide.with(this)
                .load(com.bralanix.uilibrary.R.mipmap.order_icon_red)
                .into(orderIv);
        orderDesTv.setTextColor(getResources().getColor(com.bralanix.uilibrary.R.color.home_icon_red));
        currentSelectType = ORDER;
        containerViewPage.setCurrentItem(currentSelectType, false);
    }

    /**
     * 收到退出事件，finish本界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEVB logoutEVB) {
        // Closes only this activity; its unregister happens in onDestroy.
        finish();
    }

    /**
     * 检查是否使用最新版
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, but skips the check while the
        // stored flag says a new version is downloading.
        if (!SharedPreferenceUtil.getIsDownloadingNewVersion(this)) {
            mainPresenter.checkVersionDetail(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; after this no more bus events reach the
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
