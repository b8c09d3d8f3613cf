package com.bralanix.customermodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The two comment pages of a shop (all comments, comments with pictures), in list order, paged
 * as MainFragmentAdapter pages its list.
 */
public class CommentFragmentAdapter extends MainFragmentAdapter {

    public CommentFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
