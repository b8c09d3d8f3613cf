/*
 * Connects CityPickerActivity's annotated view fields and click handlers to views in its layout,
 * and releases them again. The one-argument constructor searches the activity's decor view. Each
 * id is looked up under the source view, and the lookup fails if a required view is missing or has
 * the wrong type. Clicks on the back view and the location row are routed through
 * DebouncingOnClickListener to onBackClick and onLocationClick. unbind may run only once: it drops
 * the target, nulls every view field and detaches both click listeners.
 */
package com.bralanix.customermodule.citypick.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralanix.customermodule.R;
import com.bralanix.customermodule.citypick.weiget.SideLetterBar;
import com.bralanix.uilibrary.widget.SearchEditText;

public class CityPickerActivity_ViewBinding implements Unbinder {
    private CityPickerActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners later.
     */
    private View view2131492930;
    private View view2131493176;

    @UiThread
    public CityPickerActivity_ViewBinding(CityPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityPickerActivity_ViewBinding(final CityPickerActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is absent or the view is not of the given class. The quoted
        // text names the field in that error.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_city_se, "field 'searchEditText'", SearchEditText.class);
        target.locationCityTv = Utils.findRequiredViewAsType(source, R.id.location_city_tv, "field 'locationCityTv'", TextView.class);
        target.allCityRecyclerview = Utils.findRequiredViewAsType(source, R.id.all_city_recyclerview, "field 'allCityRecyclerview'", RecyclerView.class);
        target.letterOverlayTv = Utils.findRequiredViewAsType(source, R.id.letter_overlay_tv, "field 'letterOverlayTv'", TextView.class);
        target.sideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'sideLetterBar'", SideLetterBar.class);
        target.searchCityRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_city_recyclerview, "field 'searchCityRecyclerview'", RecyclerView.class);
        target.firstRl = Utils.findRequiredViewAsType(source, R.id.first_rl, "field 'firstRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClick'");
        view2131492930 = view;
        // The debouncing listener ignores clicks that come too quickly after one already being
        // handled, so a double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.location_rl, "method 'onLocationClick'");
        view2131493176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CityPickerActivity target = this.target;
        // A second call is rejected, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditText = null;
        target.locationCityTv = null;
        target.allCityRecyclerview = null;
        target.letterOverlayTv = null;
        target.sideLetterBar = null;
        target.searchCityRecyclerview = null;
        target.firstRl = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listener classes.
        view2131492930.setOnClickListener(null);
        view2131492930 = null;
        view2131493176.setOnClickListener(null);
        view2131493176 = null;
    }
}
