/*
 * Checks that collected shops are kept per signed-in user, with each user's collection replaced
 * through the same delete-all-then-save steps the mirror helper runs. A second user can neither
 * list nor delete the first user's entry, and that entry is back when the first user signs in
 * again.
 */
package com.bralanix.cjsbasebusinesslibrary.util.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RealmOfCollectionShopUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        signIn(UUID.randomUUID().toString());
    }

    private void signIn(String userId) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        SharedPreferenceUtil.setUserInfo(app, user);
    }

    /**
     * What MainActivity does with the collected shops the back end lists.
     */
    private static void mirror(String... shopIds) {
        // Shops are saved only when deleteAll reports success, so a failed clear leaves the old
        // list as it was instead of adding to it.
        if (RealmOfCollectionShopUtil.deleteAll()) {
            for (String shopId : shopIds) {
                RealmOfCollectionShopUtil.saveCollectionShopRo(shopId);
            }
        }
    }

    @Test
    public void eachUserHasTheirOwnCollection() {
        String first = UUID.randomUUID().toString();
        signIn(first);
        mirror("s1");
        signIn(UUID.randomUUID().toString());
        mirror("s2");
        assertEquals(Collections.singletonList("s2"), RealmOfCollectionShopUtil.getCollectionShopIdList());
        // deleteCommodity on a shop id that another user collected returns false.
        assertFalse(RealmOfCollectionShopUtil.deleteCommodity("s1"));

        signIn(first);
        assertEquals(Collections.singletonList("s1"), RealmOfCollectionShopUtil.getCollectionShopIdList());
    }
}
