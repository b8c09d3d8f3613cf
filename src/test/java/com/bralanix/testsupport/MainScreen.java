package com.bralanix.testsupport;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopEntity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.activity.MainActivity;
import com.bralanix.customermodule.adapter.HomePageShopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as a logged-in user finds it: logged in by phone, then the main screen opened by its
 * route as the login screens open it, with the home page loaded for the device's fix.
 */
public final class MainScreen {

    private MainScreen() {
    }

    public static MainActivity open(String phone) {
        TestBackEnd.logIn(phone);
        return show();
    }

    /** Opens the main screen for the user logged in. */
    public static MainActivity show() {
        MainActivity main = Screens.start(ARouter.getInstance().build("/customer/main"));
        MainLooper.waitUntil(() -> !shops(main).isEmpty());
        return main;
    }

    /** The shops the home page lists. */
    public static List<ShopEntity> shops(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.shop_recyclerview);
        return ((HomePageShopAdapter) list.getAdapter()).getData();
    }

    public static List<String> shopIds(MainActivity main) {
        List<String> ids = new ArrayList<>();
        for (ShopEntity shop : shops(main)) {
            ids.add(shop.getId());
        }
        return ids;
    }
}
