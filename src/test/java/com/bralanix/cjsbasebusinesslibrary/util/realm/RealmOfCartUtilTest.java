package com.bralanix.cjsbasebusinesslibrary.util.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralanix.cjsbasebusinesslibrary.application.ApplicationConfig;
import com.bralanix.cjsbasebusinesslibrary.application.ApplicationUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.CommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.ShopOfCartRO;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.opensourcelibrary.util.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RealmOfCartUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ApplicationUtil.applicationContext = app;
        ApplicationConfig.initRealm(app);
        signIn(UUID.randomUUID().toString());
    }

    private void signIn(String userId) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        SharedPreferenceUtil.setUserInfo(app, user);
    }

    private static CommodityEntity commodity(String id, int buyNum) {
        CommodityEntity commodity = new CommodityEntity();
        commodity.setId(id);
        commodity.setBuyNum(buyNum);
        commodity.setPrice(1250);
        return commodity;
    }

    @Test
    public void aShopsCartIsKeptUntilTheOrderClearsIt() {
        ShopEntity shop = GsonUtil.gsonToBean("{\"id\":\"s1\",\"shopName\":\"Shop\","
                + "\"discountDesList\":{\"2000\":300,\"5000\":800},\"deliveryMoneyList\":{\"3\":500,\"5\":800},"
                + "\"orderPriceDeliveryMoneyList\":{}}", ShopEntity.class);
        RealmOfCartUtil.createShopOfCartRO(shop);
        RealmOfCartUtil.createCommodityRo("s1", commodity("c1", 1));

        CommodityOfCartRo row = RealmOfCartUtil.getCommodityRo("s1", "c1");
        row.setBuyNum(3);
        RealmOfCartUtil.updateCommodityRo(row);

        ShopOfCartRO shopRo = RealmOfCartUtil.getShopOfCartRO("s1");
        assertEquals("3/500,5/800", shopRo.getDeliveryMoneyString());
        assertEquals("2000/300,5000/800", shopRo.getDiscountDesListString());
        assertEquals(3, RealmOfCartUtil.getCommodityRo("s1", "c1").getBuyNum());
        assertEquals(1, RealmOfCartUtil.getCommodityRoListByShopId("s1").size());

        // what PayConfirmActivity does once the order is placed
        RealmOfCartUtil.deleteShopOfCartRO(RealmOfCartUtil.getShopOfCartRO("s1").getId());
        RealmOfCartUtil.deleteCommodityRoList("s1");
        assertNull(RealmOfCartUtil.getShopOfCartRO("s1"));
        assertTrue(RealmOfCartUtil.getCommodityRoListByShopId("s1").isEmpty());
    }
}
