/*
 * Connects HomePageFragment's view fields to its layout and routes clicks on seven views to the
 * fragment's handler methods. The constructor looks up each required view by id and assigns the
 * typed fields. Each clickable view gets a DebouncingOnClickListener that calls the matching
 * handler and is also kept in this object's own fields. unbind reverses this by nulling the
 * fragment's fields and removing every listener, and it may run only once.
 */
package com.bralanix.customermodule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.LoopImageViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder
{
    private HomePageFragment target;

    /**
     * Views that received click listeners, kept so unbind can detach them; for the five bound only
     * to a method, these fields are the sole reference to the view.
     */
    private View adIvView;
    private View closeAdDialogView;
    private View searchClickView;
    private View locationView;
    private View cartView;
    private View chouJiangView;
    private View adVideoClickView;

    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.new_refresh_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recyclerview, "field 'shopRecyclerView'", RecyclerView.class);
        target.locationDesTv = Utils.findRequiredViewAsType(source, R.id.location_des_tv, "field 'locationDesTv'", TextView.class);
        target.imageViewPage = Utils.findRequiredViewAsType(source, R.id.image_view_page, "field 'imageViewPage'", LoopImageViewPager.class);
        target.pointListLl = Utils.findRequiredViewAsType(source, R.id.point_ll, "field 'pointListLl'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.home_page_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.home_page_collapsing_tl, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adDialog = Utils.findRequiredViewAsType(source, R.id.ad_dialog, "field 'adDialog'", RelativeLayout.class);
        // Reused for each view that needs a listener, whether or not it also fills a fragment
        // field.
        View view;
        // findRequiredView followed by castView lets the same untyped view be stored as adIv, kept
        // in adIvView and given a listener.
        view = Utils.findRequiredView(source, R.id.ad_iv, "field 'adIv' and method 'onAdIvClick'");
        target.adIv = Utils.castView(view, R.id.ad_iv, "field 'adIv'", ImageView.class);
        adIvView = view;
        // A debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap calls onAdIvClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // The listener captures target, so the fragment stays reachable from this view
                // until unbind removes the listener.
                target.onAdIvClick(p0);
            }
        });
        target.videoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
        target.adVideoView = Utils.findRequiredViewAsType(source, R.id.ad_video_view, "field 'adVideoView'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.close_ad_dialog_iv, "field 'closeAdDialogIv' and method 'onCloseAdDialogClick'");
        target.closeAdDialogIv = Utils.castView(view, R.id.close_ad_dialog_iv, "field 'closeAdDialogIv'", ImageView.class);
        closeAdDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onCloseAdDialogClick(p0);
            }
        });
        // This view only gets a click handler; no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.search_click_fl, "method 'onSearchClick'");
        searchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSearchClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.location_rl, "method 'onUpdateLocationShopDetailClick'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onUpdateLocationShopDetailClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_page_cart_iv, "method 'onCartClick'");
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onCartClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choujiang_iv, "method 'onChouJiangClick'");
        chouJiangView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onChouJiangClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ad_video_click_frame_layout, "method 'onAdVideoClick'");
        adVideoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onAdVideoClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        HomePageFragment target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields assigned in the constructor are cleared; the fragment must not use them
        // after unbind.
        target.smartRefreshLayout = null;
        target.shopRecyclerView = null;
        target.locationDesTv = null;
        target.imageViewPage = null;
        target.pointListLl = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.adDialog = null;
        target.adIv = null;
        target.videoRl = null;
        target.adVideoView = null;
        target.closeAdDialogIv = null;

        // Removing each listener drops the captured fragment reference held by the view, and
        // nulling the saved field releases the view from this object.
        adIvView.setOnClickListener(null);
        adIvView = null;
        closeAdDialogView.setOnClickListener(null);
        closeAdDialogView = null;
        searchClickView.setOnClickListener(null);
        searchClickView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        chouJiangView.setOnClickListener(null);
        chouJiangView = null;
        adVideoClickView.setOnClickListener(null);
        adVideoClickView = null;
    }
}
