/*
 * Exercises the cart store through RealmOfCartUtil under Robolectric, after signing in a user with
 * a fresh random id before each test by writing a UserInfo to shared preferences. The tests show
 * that shop and commodity rows are read, listed and deleted only for the user whose id is stored
 * when the call is made. They also show that spec rows hang off a commodity id and can be updated
 * and deleted singly or all at once, and that a shop with empty delivery tiers is refused. Because
 * of the per-user filtering the first test shows, rows left by other tests under other random ids
 * stay out of view.
 */
package com.bralanix.cjsbasebusinesslibrary.util.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommodityEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.realm.SpecCommodityOfCartRo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.opensourcelibrary.util.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RealmOfCartUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts as a new random user; signIn is the only thing that switches which
        // user's rows the store sees.
        signIn(UUID.randomUUID().toString());
    }

    private void signIn(String userId) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        SharedPreferenceUtil.setUserInfo(app, user);
    }

    /**
     * The shop is built from JSON through GsonUtil, and deliveryMoneyList is spliced in raw.
     * Callers must therefore pass a JSON object such as {"3":500}, and orderPriceDeliveryMoneyList
     * is always an empty object.
     */
    private static ShopEntity shop(String id, String deliveryMoneyList) {
        return GsonUtil.gsonToBean("{\"id\":\"" + id + "\",\"deliveryMoneyList\":" + deliveryMoneyList
                + ",\"orderPriceDeliveryMoneyList\":{}}", ShopEntity.class);
    }

    private static CommodityEntity commodity(String id, int buyNum) {
        CommodityEntity commodity = new CommodityEntity();
        commodity.setId(id);
        commodity.setBuyNum(buyNum);
        // Every commodity gets the same price of 1250; these tests check rows, not totals.
        commodity.setPrice(1250);
        return commodity;
    }

    @Test
    public void rowsAreTheSignedInUsersOnly() {
        String first = UUID.randomUUID().toString();
        signIn(first);
        RealmOfCartUtil.createShopOfCartRO(shop("s2", "{\"3\":500}"));
        RealmOfCartUtil.createCommodityRo("s2", commodity("c2", 1));

        // Switching to a second user hides the first user's shop and commodity rows.
        signIn(UUID.randomUUID().toString());
        assertNull(RealmOfCartUtil.getShopOfCartRO("s2"));
        assertNull(RealmOfCartUtil.getCommodityRo("s2", "c2"));
        assertTrue(RealmOfCartUtil.getShopROList().isEmpty());
        // While a user is signed in, deleting a shop's commodities returns true even though this
        // user has none for that shop.
        assertTrue(RealmOfCartUtil.deleteCommodityRoList("s2"));

        // With no user stored at all, reads come back null or empty and the same delete returns
        // false.
        SharedPreferenceUtil.clearUserData(app);
        assertNull(RealmOfCartUtil.getShopOfCartRO("s2"));
        assertTrue(RealmOfCartUtil.getCommodityRoListByShopId("s2").isEmpty());
        assertFalse(RealmOfCartUtil.deleteCommodityRoList("s2"));

        // Signing the first user back in shows that the user switches and the delete calls above
        // left that user's rows in place.
        signIn(first);
        assertEquals(1, RealmOfCartUtil.getShopROList().size());
        assertEquals(1, RealmOfCartUtil.getCommodityRoListByShopId("s2").size());
    }

    @Test
    public void specRowsBelongToTheirCommodity() {
        RealmOfCartUtil.createCommodityRo("s3", commodity("c3", 2));
        SpecCommodityOfCartRo large = new SpecCommodityOfCartRo();
        large.setOptionListString("1/11");
        large.setBuyNum(1);
        // createSpecCommodityRo returns the stored row, and its id is used for the later lookups;
        // the two specs differ only in their option list string.
        String largeId = RealmOfCartUtil.createSpecCommodityRo("c3", large).getId();
        SpecCommodityOfCartRo small = new SpecCommodityOfCartRo();
        small.setOptionListString("1/12");
        small.setBuyNum(1);
        RealmOfCartUtil.createSpecCommodityRo("c3", small);

        // The fetched row is changed and written back with updateSpecCommodityRo; the count
        // staying at 2 shows the update replaced the row rather than adding one.
        SpecCommodityOfCartRo stored = RealmOfCartUtil.getSpecCommodityRo(largeId);
        stored.setBuyNum(4);
        RealmOfCartUtil.updateSpecCommodityRo(stored);
        List<SpecCommodityOfCartRo> specs = RealmOfCartUtil.getSpecCommodityListByCommodityId("c3");
        assertEquals(2, specs.size());
        assertEquals(4, RealmOfCartUtil.getSpecCommodityRo(largeId).getBuyNum());

        // A second delete of the same id returns false, so the result tells whether a row was
        // removed; only the 1/12 spec is left.
        assertTrue(RealmOfCartUtil.deleteSpecCommodityRo(largeId));
        assertFalse(RealmOfCartUtil.deleteSpecCommodityRo(largeId));
        assertEquals("1/12", RealmOfCartUtil.getSpecCommodityListByCommodityId("c3").get(0).getOptionListString());
        // Deleting every spec of c3 leaves the commodity row itself in the store.
        assertTrue(RealmOfCartUtil.deleteSpecCommodityRoList("c3"));
        assertTrue(RealmOfCartUtil.getSpecCommodityListByCommodityId("c3").isEmpty());
        assertNotNull(RealmOfCartUtil.getCommodityRo("s3", "c3"));
    }

    @Test
    public void aShopWithoutDeliveryTiersIsNotStored() {
        // An empty deliveryMoneyList makes createShopOfCartRO return null and store nothing; with
        // the single tier 3 -> 500 the row is stored, and its tiers read back as "3/500".
        assertNull(RealmOfCartUtil.createShopOfCartRO(shop("s4", "{}")));
        assertNull(RealmOfCartUtil.getShopOfCartRO("s4"));
        assertNotNull(RealmOfCartUtil.createShopOfCartRO(shop("s4", "{\"3\":500}")));
        assertEquals("3/500", RealmOfCartUtil.getShopOfCartRO("s4").getDeliveryMoneyString());
    }
}
