/*
 * Defines route path strings as compile-time constants so every caller spells a destination the
 * same way. Each path joins one of four prefixes with a page name, for example "/customer/" +
 * "pay" gives "/customer/pay". The class holds no state or logic. Adding a page means adding one
 * constant under the right prefix, and changing a prefix changes every path built from it.
 */
package com.bralanix.cjsbasebusinesslibrary.arouter;

/**
 * Only static final Strings live here. Constant expressions are inlined into the classes that read
 * them, so those classes must be rebuilt after a value changes.
 */
public class RouterConfig {

    /**
     * Fragment prefix, used only by FRAGMENT_HOME_PAGE, which resolves to "/fragment/home_page".
     */
    public static final String FRAGMENT = "/fragment/";
    /**
     * App prefix for the login selection and login pages, giving "/app/select_login_type" and
     * "/app/login".
     */
    public static final String AROUTER_PATH_APP = "/app/";
    /**
     * Customer prefix, shared by most paths below; for example, AROUTER_PATH_SHOP_DETAIL resolves
     * to "/customer/shop_detail".
     */
    public static final String AROUTER_PATH_CUSTOMER = "/customer/";
    /**
     * UI prefix for the photo preview, photo picker and web view paths, for example
     * "/ui/select_photo".
     */
    public static final String AROUTER_PATH_UI = "/ui/";

    // 登录选择页面
    public static final String AROUTER_PATH_SELECT_LOGIN_TYPE = AROUTER_PATH_APP + "select_login_type";

    // 登录页面
    public static final String AROUTER_PATH_LOGIN = AROUTER_PATH_APP + "login";

    // 顾客模块主页
    public static final String AROUTER_PATH_MAIN = AROUTER_PATH_CUSTOMER + "main";

    // 更换主页定位页面
    public static final String AROUTER_PATH_HOME_LOCATION = AROUTER_PATH_CUSTOMER + "home_location";

    // 顾客模块主页里面的子Fragment
    public static final String FRAGMENT_HOME_PAGE = FRAGMENT + "home_page";

    // 搜索页面
    public static final String AROUTER_PATH_SEARCH = AROUTER_PATH_CUSTOMER + "search";

    // 点击搜索弹出的搜索结果页面
    public static final String AROUTER_PATH_SEARCH_RESULT = AROUTER_PATH_CUSTOMER + "search_result";

    //点击主页的分类区域跳转的店铺页面
    public static final String AROUTER_PATH_SHOP_TYPE = AROUTER_PATH_CUSTOMER + "shop_type";

    // 店铺详情页面
    public static final String AROUTER_PATH_SHOP_DETAIL = AROUTER_PATH_CUSTOMER + "shop_detail";

    //历史足迹
    public static final String AROUTER_PATH_MY_HISTORY = AROUTER_PATH_CUSTOMER + "my_history";

    //点击余额开抽奖的页面
    public static final String AROUTER_PATH_CHOU_JIANG = AROUTER_PATH_CUSTOMER + "chou_jiang";

    // 抽到一次奖后提交订单的页面
    public static final String AROUTER_PATH_ORDER_HAS_MAP = AROUTER_PATH_CUSTOMER + "order_has_map";

    // 选择地址页面
    public static final String AROUTER_PATH_CITY_PICK = AROUTER_PATH_CUSTOMER + "city_pick";

    // 意见和反馈页面
    public static final String AROUTER_PATH_SUGGESTION_AND_FEEDBACK = AROUTER_PATH_CUSTOMER + "suggestion_and_feedback";

    // 视频浏览图片页面
    public static final String AROUTER_PATH_SINGLE_PREVIEW_PHOTP = AROUTER_PATH_UI + "single_preview_photo";

    // mvp选择相册
    public static final String AROUTER_PATH_SELECT_PHOTO = AROUTER_PATH_UI + "select_photo";

    // 我的、店铺、系统公告的网页页面
    public static final String AROUTER_PATH_WEBVIEW = AROUTER_PATH_UI + "base_webview";

    // 添加地址或者修改地址的页面
    public static final String AROUTER_PATH_ADD_OR_EDIT_ADDRESS = AROUTER_PATH_CUSTOMER + "add_or_edit_address";

    // 高德地图选点的页面
    public static final String AROUTER_PATH_SELECT_GAODE_MAP = AROUTER_PATH_CUSTOMER + "select_gaode_map";

    // 我的收藏
    public static final String AROUTER_PATH_MY_COLLECTION = AROUTER_PATH_CUSTOMER + "my_collection";

    // 关于页面
    public static final String AROUTER_PATH_ABOUT = AROUTER_PATH_CUSTOMER + "about";

    // 我的地址页面
    public static final String AROUTER_PATH_MY_ADDRESS = AROUTER_PATH_CUSTOMER + "my_address";

    // 拼团，满减等的活动
    public static final String AROUTER_PATH_ALL_SHOP_CART = AROUTER_PATH_CUSTOMER + "all_shop_cart";

    // 处理中的订单，取消或者完成页面
    public static final String AROUTER_PATH_ORDER_FINISH_OR_CANCEL = AROUTER_PATH_CUSTOMER + "order_finish_or_cancel";

    // 系统公告
    public static final String AROUTER_PATH_NOTICE = AROUTER_PATH_CUSTOMER + "notice";

    // 购物车页面
    public static final String AROUTER_PATH_SHOP_CART = AROUTER_PATH_CUSTOMER + "shop_cart";

    // 设置页面
    public static final String AROUTER_PATH_SETTING = AROUTER_PATH_CUSTOMER + "setting";

    // 评论店铺页面
    public static final String AROUTER_PATH_COMMENT_SHOP = AROUTER_PATH_CUSTOMER + "comment_shop";

    // 支付页面
    public static final String AROUTER_PATH_PAY = AROUTER_PATH_CUSTOMER + "pay";

}
