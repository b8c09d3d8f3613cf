package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bralanix.customermodule.R;
import com.bralanix.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTypeActivityTest {

    /**
     * The shop type's list asks the server for page, page size, range and type in that order:
     * of the three 美食 shops only the two within the delivery range come, nearest first.
     */
    @Test
    public void aShopTypeOfTheHomePageListsItsShopsPagedAndOpensOne() {
        MainActivity main = AppSteps.startLoggedIn();
        Screens.click(Screens.row(main.findViewById(R.id.commodity_type_recyclerview), 0));

        ShopTypeActivity screen = Screens.next(ShopTypeActivity.class);
        assertEquals("美食", screen.shopTypeNameTv.getText().toString());
        View first = Screens.row(screen.recyclerView, 0);
        assertEquals("老王面馆", Screens.text(first, R.id.shop_name_tv));
        assertEquals("深夜烧烤", Screens.text(Screens.row(screen.recyclerView, 1), R.id.shop_name_tv));
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        Screens.pullUp(screen.smartRefreshLayout);
        assertEquals("没有更多数据", Screens.lastToast());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        Screens.click(first);
        ShopDetailActivity detail = Screens.next(ShopDetailActivity.class);
        assertEquals("老王面馆", detail.shopNameTv.getText().toString());
    }
}
