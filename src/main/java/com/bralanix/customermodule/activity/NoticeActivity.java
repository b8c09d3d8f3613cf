/*
 * Displays a notice's title and body, both taken from the launching Intent under NOTICE_TITLE and
 * NOTICE_DETAIL; the back button closes the screen.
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

/**
 * @Description: 查看公告详情页
 */
@Route(path = "/customer/notice")
public class NoticeActivity extends BaseSwipeBackActivity {

    @BindView(R.id.notice_detail_title_tv)
    TextView titleTv;
    @BindView(R.id.notice_detail_content_tv)
    TextView detailTv;

    /**
     * Intent extra keys read in onCreate; callers must put the title and body under these same
     * strings.
     */
    public static String NOTICE_TITLE = "notice_title";
    public static String NOTICE_DETAIL = "notice_detail";

    @Override
    public void initPresenter() {

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter: initPresenter does nothing and this returns null, as the screen makes no
        // requests.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        unbinder = ButterKnife.bind(this);

        // A missing extra gives null, which TextView.setText shows as empty text.
        String title = getIntent().getStringExtra(NOTICE_TITLE);
        String detail = getIntent().getStringExtra(NOTICE_DETAIL);
        titleTv.setText(title);
        detailTv.setText(detail);
    }

    @OnClick(R.id.notice_detail_back_iv)
    public void onBackClick(View view) {
        finish();
    }
}
