/*
 * Supplies MagicIndicator's common navigator with one text tab per title and a line indicator. A
 * subclass implements onTitleClick, which each tab calls with its own index. The count follows the
 * titles list, which is held by reference.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Tab titles of the shop detail screen with a line under the selected one; a tap on a title is
 * handed to onTitleClick with its index.
 */
public abstract class ShopDetailNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> titles;

    public ShopDetailNavigatorAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // SimplePagerTitleView switches between the normal and selected colours as the navigator
        // reports which tab is selected.
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(titles.get(index));
        // The size is in scaled pixels, so it follows the user's font-size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setNormalColor(Color.parseColor("#787878"));
        titleView.setSelectedColor(Color.parseColor("#373737"));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is the final parameter captured by this listener, so each tab reports its
                // own position.
                onTitleClick(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // One indicator is drawn under whichever tab is selected.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColor(Color.parseColor("#FF8A00"));
        return indicator;
    }

    public abstract void onTitleClick(int index);
}
