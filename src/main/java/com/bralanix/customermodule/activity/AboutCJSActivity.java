/*
 * Shows a static about screen. onCreate inflates the layout, binds views into versionTv and the
 * inherited unbinder, then writes a fixed version string, and a tap on the cancel view closes the
 * activity. No presenter is involved: getPresenter returns null and initPresenter does nothing.
 */
package com.bralanix.customermodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;

/**
 * 功能：关于页面
 */
@Route(path = "/customer/about")
public class AboutCJSActivity extends BaseSwipeBackActivity {

    @BindView(R2.id.version_tv)
    TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_cjs);
        // Binding has to come after setContentView because the views are looked up in the inflated
        // layout; before this line versionTv is still null.
        unbinder = ButterKnife.bind(this);

        versionTv.setText("Version 1.2.4");
    }

    @OnClick(R2.id.cancel_tv)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {
    }
}
