package com.bralanix.testsupport;

import android.content.Context;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.AddressEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.OrderEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.location.LocationDetailEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.cunjisong.mvp.model.LoginModel;
import com.bralanix.customermodule.mvp.model.AddOrEditAddressModel;
import com.bralanix.customermodule.mvp.model.PayConfirmModel;
import com.bralanix.httplibrary.RetrofitFactory;
import com.bralanix.httplibrary.entity.requestbody.RequestCreateOrder;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackEndServer;
import backend.Store;

/**
 * The back-end stand-in for tests: started once (per JVM and Robolectric sandbox) on a free port
 * of 127.0.0.1, with the app pointed at it (system property cjs.base_url). Its data live as long
 * as the JVM, so each test works with a user of its own (logInNewUser).
 */
public final class TestBackEnd {

    /** Where the seed's shops are (the AMap stand-in's default fix). */
    public static final double LAT = 30.2741;
    public static final double LNG = 120.1551;

    private static BackEndServer server;
    private static int nextPhone = 1000;

    private TestBackEnd() {
    }

    /** Starts the back end if it is not running and points cjs.base_url at it. Returns the base URL. */
    public static synchronized String start() {
        if (server == null) {
            server = BackEndServer.start(0);
        }
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty(RetrofitFactory.BASE_URL_PROPERTY, url);
        return url;
    }

    /** The back end's data, to prepare a state (order states, app versions). */
    public static Store store() {
        start();
        return server.getStore();
    }

    /** Logs in by phone through the app's LoginModel, which stores the user and its token. */
    public static UserInfo logIn(String phone) {
        start();
        Context context = RuntimeEnvironment.getApplication();
        CallbackRecorder<String> code = new CallbackRecorder<>();
        LoginModel.getInstance().getLoginVerificationCode(context, phone, code);
        CallbackRecorder<UserInfo> user = new CallbackRecorder<>();
        LoginModel.getInstance().usePhoneLogin(context, phone, code.awaitSuccess(), user);
        return user.awaitSuccess();
    }

    /** Logs in a user nobody else has used in this JVM (no addresses, orders or collections). */
    public static synchronized UserInfo logInNewUser() {
        return logIn("1370000" + nextPhone++);
    }

    /** Stores the device's location (what LocationUtil would), at LAT/LNG. */
    public static LocationDetailEntity storeLocation() {
        LocationDetailEntity location = new LocationDetailEntity();
        location.setLat(LAT);
        location.setLng(LNG);
        location.setCityName("杭州市");
        location.setCityCode("0571");
        location.setDistrict("西湖区");
        location.setAddress("西湖区文三路");
        SharedPreferenceUtil.setLocationDetailEntity(RuntimeEnvironment.getApplication(), location);
        return location;
    }

    /**
     * Adds an address (李四's, house 1幢) for the logged-in user through AddOrEditAddressModel, as
     * another phone of the user would.
     */
    public static AddressEntity addAddress(String address, String lat, String lng) {
        AddressEntity entity = new AddressEntity();
        entity.setUserName("李四");
        entity.setPhone("13700001111");
        entity.setAddress(address);
        entity.setHouseNumber("1幢");
        entity.setLat(lat);
        entity.setLng(lng);
        CallbackRecorder<AddressEntity> added = new CallbackRecorder<>();
        AddOrEditAddressModel.getInstance().addAddress(RuntimeEnvironment.getApplication(), entity, added);
        return added.awaitSuccess();
    }

    /**
     * Adds an address at LAT/LNG for the logged-in user and orders buyNum pieces of a commodity to
     * it, through AddOrEditAddressModel and PayConfirmModel (the order is unpaid, state 7).
     */
    public static OrderEntity placeOrder(String shopId, String commodityId, int buyNum) {
        return placeOrder(1, 0, shopId + "/" + commodityId + "/" + buyNum);
    }

    /**
     * As placeOrder above, with the pay type (1 WeChat, 2 Alipay), myselfTake (1: picked up at the
     * shop) and one or more parts "shopId/commodityId/buyNum", each shop's parts in one shop entry.
     */
    public static OrderEntity placeOrder(int payType, int myselfTake, String... parts) {
        AddressEntity address = addAddress("文三路1号", String.valueOf(LAT), String.valueOf(LNG));
        Map<String, List<RequestCreateOrder.OrderCommodity>> commodities = new LinkedHashMap<>();
        for (String part : parts) {
            String[] p = part.split("/");
            RequestCreateOrder.OrderCommodity commodity = new RequestCreateOrder.OrderCommodity();
            commodity.setCommodityId(p[1]);
            commodity.setBuyNum(Integer.parseInt(p[2]));
            commodities.computeIfAbsent(p[0], id -> new ArrayList<>()).add(commodity);
        }
        List<RequestCreateOrder.OrderShop> shops = new ArrayList<>();
        commodities.forEach((shopId, list) -> {
            RequestCreateOrder.OrderShop shop = new RequestCreateOrder.OrderShop();
            shop.setShopId(shopId);
            shop.setCommodityList(list);
            shops.add(shop);
        });
        RequestCreateOrder order = new RequestCreateOrder();
        order.setAddressesId(address.getAddressId());
        order.setDeliveryTime(30);
        order.setPayType(payType);
        order.setMyselfTake(myselfTake);
        order.setOrderShopList(shops);
        CallbackRecorder<OrderEntity> created = new CallbackRecorder<>();
        PayConfirmModel.getInstance().createOrder(RuntimeEnvironment.getApplication(), order, created);
        return created.awaitSuccess();
    }
}
