package com.bralanix.customermodule.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralanix.cjsbasebusinesslibrary.entity.customer.HomePageAllDataDetail;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.httplibrary.entity.result.CollectionListResult;
import com.bralanix.testsupport.CallbackRecorder;
import com.bralanix.testsupport.TestBackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** ShopService through the shop models. */
@RunWith(RobolectricTestRunner.class)
public class ShopModelsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        TestBackEnd.logInNewUser();
        TestBackEnd.storeLocation();
    }

    @Test
    public void homePageLoadsTheConfigThenTheShopsWithinItsRange() {
        CallbackRecorder<HomePageAllDataDetail> home = new CallbackRecorder<>();
        HomePageModel.getInstance().getHomePageAllDataDetail(context, 1, 30, 0, home);
        HomePageAllDataDetail detail = home.awaitSuccess();

        assertEquals(5000, SharedPreferenceUtil.getRange(context));
        List<String> ids = shopIds(detail.getShopPageResult().getPageList());
        assertTrue(ids.contains("s1"));
        assertFalse("s6 lies outside the range", ids.contains("s6"));
        assertFalse(detail.getShopTypeList().isEmpty());
    }

    @Test
    public void collectedShopIsListedUntilItIsCancelled() {
        CallbackRecorder<Object> collected = new CallbackRecorder<>();
        ShopDetailModel.getInstance().collectShop(context, "s2", collected);
        collected.awaitSuccess();
        assertTrue(shopIds(collection()).contains("s2"));

        CallbackRecorder<Object> cancelled = new CallbackRecorder<>();
        ShopDetailModel.getInstance().cancelCollectionShop(context, "s2", cancelled);
        cancelled.awaitSuccess();
        assertFalse(shopIds(collection()).contains("s2"));
    }

    private List<ShopEntity> collection() {
        CallbackRecorder<CollectionListResult> list = new CallbackRecorder<>();
        MyCollectionModel.getInstance().getMyCollectionShopList(context, 1, 20, list);
        return list.awaitSuccess().getPageList();
    }

    private static List<String> shopIds(List<ShopEntity> shops) {
        List<String> ids = new ArrayList<>();
        for (ShopEntity shop : shops) {
            ids.add(shop.getId());
        }
        return ids;
    }
}
