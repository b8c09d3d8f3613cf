/*
 * Lets the user pick a delivery time from 15-minute slots for today and tomorrow, inside the daily
 * window given by the ReserveTimeEntity's start and end times. initView builds both slot lists
 * once in onCreate and gives each list its own adapter and RecyclerView. The today_tv and
 * tomorrow_tv tabs only change which list is visible. Item taps go through onItemClick, which
 * turns the first today entry into onImmediatelyDeliveryClick and any other entry into
 * onReserveClick with that slot's Date.
 */
package com.bralanix.uilibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ReserveTimeEntity;
import com.bralanix.uilibrary.R;
import com.bralanix.uilibrary.R2;
import com.bralanix.uilibrary.adapter.SelectReserveTimeAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class SelectReserveTimeDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.today_tv)
    TextView todayTv;
    @BindView(R2.id.tomorrow_tv)
    TextView tomorrowTv;
    @BindView(R2.id.today_recyclerview)
    RecyclerView todayRecyclerview;
    @BindView(R2.id.tomorrow_recyclerview)
    RecyclerView tomorrowRecyclerview;
    private Unbinder unbinder;
    /**
     * Entry 0 is always earliestDate, followed by today's slots that come after it.
     */
    private List<Date> todayDateList = new ArrayList<>();
    private List<Date> tomorrowDateList = new ArrayList<>();
    private ReserveTimeEntity reserveTimeEntity;
    /**
     * Must be non-null when onCreate runs, because initView dereferences it while filtering
     * today's slots.
     */
    private Date earliestDate;
    private Context context;
    private int selectDate = 0;//0为明天，1为今天

    public SelectReserveTimeDialog(@NonNull Context context, int themeResId, ReserveTimeEntity reserveTimeEntity, Date earliestDate) {
        super(context, themeResId);
        this.reserveTimeEntity = reserveTimeEntity;
        this.earliestDate = earliestDate;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_reserve_time);
        unbinder = ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);
        initView();
    }

    private void initView() {
        String startTimeStr = reserveTimeEntity.getStartTimeStr();
        String endTimeStr = reserveTimeEntity.getEndTimeStr();
        // Truncated to midnight of the current day in the default time zone, this is the base date
        // for both day strings.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        String todayTime = DateUtil.format(today.getTime());
        // The joined date and time must parse with the "yyyy-MM-dd HH:mm" pattern below, so the
        // entity's times are expected in HH:mm form.
        String startDateTimeStr = todayTime + " " + startTimeStr;
        String endDateTimeStr = todayTime + " " + endTimeStr;

        // Moves the same calendar forward one day to get tomorrow's date string.
        today.add(Calendar.HOUR, 24);
        String tomorrowTime = DateUtil.format(today.getTime());
        String tomorrowStartStr = tomorrowTime + " " + startTimeStr;
        String tomorrowEndStr = tomorrowTime + " " + endTimeStr;

        SimpleDateFormat sly = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long startDateTime = sly.parse(startDateTimeStr).getTime();
            long endDateTime = sly.parse(endDateTimeStr).getTime();

            // Added before the loop, so position 0 always holds earliestDate whatever the window
            // is.
            todayDateList.add(earliestDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startDateTime);
            // The end time is included: a 09:00–10:00 window walks through 09:00, 09:15, 09:30,
            // 09:45 and 10:00. If the end comes before the start, the loop adds nothing.
            while (startDateTime <= endDateTime) {
                // Keeps only slots strictly after earliestDate. With earliestDate at 09:20 and a
                // 09:00–10:00 window, today's list becomes 09:20, 09:30, 09:45, 10:00.
                if (startDateTime > earliestDate.getTime())
                    todayDateList.add(new Date(startDateTime));
                calendar.add(Calendar.MINUTE, 15);
                startDateTime = calendar.getTimeInMillis();
            }

            long tomorrowStartTime = sly.parse(tomorrowStartStr).getTime();
            long tomorrowEndTime = sly.parse(tomorrowEndStr).getTime();
            Calendar tomorrowCalendar = Calendar.getInstance();
            tomorrowCalendar.setTimeInMillis(tomorrowStartTime);
            // Tomorrow's slots are not filtered, so every slot in the window is offered.
            while (tomorrowStartTime <= tomorrowEndTime) {
                tomorrowDateList.add(new Date(tomorrowStartTime));
                tomorrowCalendar.add(Calendar.MINUTE, 15);
                tomorrowStartTime = tomorrowCalendar.getTimeInMillis();
            }


            // Both adapters report to this same listener, and onItemClick tells them apart by
            // which RecyclerView is visible. The last argument, 1 here and 0 for tomorrow, is
            // handed to SelectReserveTimeAdapter.
            SelectReserveTimeAdapter selectReserveTimeAdapter = new SelectReserveTimeAdapter(R.layout.adapter_reserve_time, todayDateList, 1);
            selectReserveTimeAdapter.setOnItemClickListener(this);
            selectReserveTimeAdapter.bindToRecyclerView(todayRecyclerview);
            todayRecyclerview.setLayoutManager(new LinearLayoutManager(context));
            todayRecyclerview.setAdapter(selectReserveTimeAdapter);
            SelectReserveTimeAdapter tomorrowAdapter = new SelectReserveTimeAdapter(R.layout.adapter_reserve_time, tomorrowDateList, 0);
            tomorrowAdapter.setOnItemClickListener(this);
            tomorrowAdapter.bindToRecyclerView(tomorrowRecyclerview);
            tomorrowRecyclerview.setLayoutManager(new LinearLayoutManager(context));
            tomorrowRecyclerview.setAdapter(tomorrowAdapter);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R2.id.close_iv})
    public void onCloseClick(View view) {
        dismiss();
    }

    @OnClick({R2.id.today_tv})
    public void onTodayClick(View view) {
        // Switching tabs swaps the two background colours and shows only one list. onItemClick
        // depends on this visibility to pick the list.
        todayTv.setBackgroundColor(Color.parseColor("#ffffff"));
        tomorrowTv.setBackgroundColor(Color.parseColor("#F7F7F7"));
        todayRecyclerview.setVisibility(View.VISIBLE);
        tomorrowRecyclerview.setVisibility(View.GONE);
    }

    @OnClick({R2.id.tomorrow_tv})
    public void onTomorrowClick(View view) {
        todayTv.setBackgroundColor(Color.parseColor("#F7F7F7"));
        tomorrowTv.setBackgroundColor(Color.parseColor("#ffffff"));
        todayRecyclerview.setVisibility(View.GONE);
        tomorrowRecyclerview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the bound views and listeners and then closes the dialog. After this the click
        // handlers no longer run.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 of the today list is the earliestDate entry added first in initView, so it
        // means immediate delivery rather than a reservation.
        if (todayRecyclerview.getVisibility() == View.VISIBLE) {
            if (position == 0) {
                onImmediatelyDeliveryClick();
            } else {
                onReserveClick(todayDateList.get(position));
            }
        } else {
            // Tomorrow's list has no extra leading entry, so the position indexes the slot
            // directly.
            onReserveClick(tomorrowDateList.get(position));
        }
    }

    public abstract void onImmediatelyDeliveryClick();

    /**
     * Receives the same Date object that is stored in the tapped slot list.
     */
    public abstract void onReserveClick(Date reservertime);
}
