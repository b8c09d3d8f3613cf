package com.bralanix.customermodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The three pages of the shop detail screen (order, comments, shop), in list order, paged as
 * MainFragmentAdapter pages its list.
 */
public class ShopDetailFragmentAdapter extends MainFragmentAdapter {

    public ShopDetailFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
