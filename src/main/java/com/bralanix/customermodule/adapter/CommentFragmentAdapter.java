package com.bralanix.customermodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The two comment pages of a shop (all comments, comments with pictures), in list order.
 */
public class CommentFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public CommentFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
