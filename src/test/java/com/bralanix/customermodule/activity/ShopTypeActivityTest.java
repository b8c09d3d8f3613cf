package com.bralanix.customermodule.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralanix.customermodule.R;
import com.bralanix.testsupport.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTypeActivityTest {

    /**
     * The shop type's list asks the server for page, page size, range and type in that order:
     * of the three 美食 shops only the two within the delivery range come, nearest first.
     */
    @Test
    public void aShopTypeOfTheHomePageListsItsShopsPagedAndOpensOne() {
        MainActivity main = AppSteps.startLoggedIn();
        AppSteps.click(AppSteps.row(main.findViewById(R.id.commodity_type_recyclerview), 0));

        ShopTypeActivity screen = AppSteps.next(ShopTypeActivity.class);
        assertEquals("美食", screen.shopTypeNameTv.getText().toString());
        View first = AppSteps.row(screen.recyclerView, 0);
        assertEquals("老王面馆", AppSteps.text(first, R.id.shop_name_tv));
        assertEquals("深夜烧烤", AppSteps.text(AppSteps.row(screen.recyclerView, 1), R.id.shop_name_tv));
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        AppSteps.pullUp(screen.smartRefreshLayout);
        assertEquals("没有更多数据", AppSteps.latestToast());
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());

        AppSteps.click(first);
        ShopDetailActivity detail = AppSteps.next(ShopDetailActivity.class);
        assertEquals("老王面馆", detail.shopNameTv.getText().toString());
    }
}
