/*
 * Shows a full-screen, swipeable preview of a photo list. The user can select or deselect the
 * photo on screen, and a horizontal strip of selected photos lets them jump back to any of them.
 * launchPreviewPhotoActivity parks both lists in static fields. initView then copies the photo
 * list, adopts the selected list by reference, and wires up the ViewPager, the strip and the page
 * listener, so the launcher must be called before the activity is created. Every page change,
 * strip tap and select button keeps the same things in step: each Photo's selected, selectNum and
 * currentPreview flags, the order of selectPhotoList, and the confirm button's count. Results
 * leave only through EventBus: confirm posts the selection and then InPreviewConfirm, while back
 * or a slide-close posts RefreshPhotoList.
 */
package com.bralanix.uilibrary.photoalbum.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.cunjisong.R;
import com.bralanix.uilibrary.R2;
import com.bralanix.uilibrary.photoalbum.adapter.ImageSelectorPagerAdapter;
import com.bralanix.uilibrary.photoalbum.adapter.SelectPhotoInPreviewAdapter;
import com.bralanix.uilibrary.photoalbum.entity.Photo;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.InPreviewConfirm;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.RefreshPhotoList;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.SelectPhotoList;
import com.bralanix.uilibrary.widget.ImageSelectorViewPager;
import com.bralanix.uilibrary.photoalbum.widget.SlideCloseLayout;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreviewPhotoActivity extends AppCompatActivity implements SlideCloseLayout.LayoutScrollListener, ImageSelectorPagerAdapter.OnItemClickListener, BaseQuickAdapter.OnItemClickListener {
    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final String POSITION = "position";
    @BindView(R2.id.slide_close_layout)
    SlideCloseLayout slideCloseLayout;
    @BindView(R2.id.image_viewpager)
    ImageSelectorViewPager imageSelectorViewPager;
    @BindView(R2.id.unselect_iv)
    ImageView unselectIv;
    @BindView(R2.id.select_num_tv)
    TextView selectNumTv;
    @BindView(R2.id.top_bar)
    RelativeLayout topBarRl;
    @BindView(R2.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R2.id.select_photo_recyclerview)
    RecyclerView selectPhotoRecyclerview;
    @BindView(R2.id.indicator_tv)
    TextView indicatorTv;
    @BindView(R2.id.confirm_tv)
    TextView confirmTv;

    private SelectPhotoInPreviewAdapter selectPhotoInPreviewAdapter;
    private List<Photo> photoList = new ArrayList<>();
    /**
     * initView replaces this with the caller's own list object, so additions and removals here
     * change the launcher's list and the strip adapter, which is built on the same object.
     */
    private List<Photo> selectPhotoList = new ArrayList<>();
    /**
     * 临时外部传入的图片数据
     */
    private static List<Photo> tempPhotoList;
    /**
     * Hand-off slots between launchPreviewPhotoActivity and initView; the Intent carries only the
     * count and the position, so the lists travel through these statics.
     */
    private static List<Photo> tempSelectPhotoList;

    private Unbinder unbinder;
    /**
     * Defaults to 1 when the extra is missing; onUnselectClick refuses to add once
     * selectPhotoList.size() reaches it.
     */
    private int maxSelectCount;

    private ImageSelectorPagerAdapter imageSelectorPagerAdapter;
    /**
     * Index into photoList of the page on screen; onPageSelected updates it, and the select and
     * deselect clicks read it to find their photo.
     */
    private int currentPosition;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Flipped only by hideBar and showBar, and read by the page tap to decide which of the two to
     * run.
     */
    private boolean isShowBar = true;

    /**
     * Each is true only while the bottom bar's 200 ms alpha animation runs, so repeated show or
     * hide calls during a fade are ignored.
     */
    private boolean showingHeaderAndFooter;
    private boolean hidingHeaderAndFooter;

    /**
     * Kept so that a limit dialog that is still open is dismissed before a new one replaces it.
     */
    private BaseAlertDialog baseAlertDialog;

    /**
     * photoList must be non-null despite the annotation, because initView passes it to addAll.
     * position must be a valid index into it, because initView calls photoList.get(position).
     */
    public static void launchPreviewPhotoActivity(Context context,
                                                  @Nullable List<Photo> photoList,
                                                  List<Photo> selectPhotoList,
                                                  int maxSelectCount,
                                                  int position) {
        tempPhotoList = photoList;
        tempSelectPhotoList = selectPhotoList;
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra(MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        // Binding must happen before initView, which reads every bound view.
        unbinder = ButterKnife.bind(this);
        // Started again after the process was gone, the hand-off is lost and there is nothing to
        // show.
        if (tempPhotoList == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, which is why the top bar
        // gets a status-bar-height top margin further down.
        setStatusBarVisible(true);

        // The elements are copied by reference, so select flags set here land on the caller's
        // Photo objects. selectPhotoList, by contrast, is the caller's list itself.
        photoList.clear();
        photoList.addAll(tempPhotoList);
        selectPhotoList = tempSelectPhotoList;
        maxSelectCount = getIntent().getIntExtra(MAX_SELECT_COUNT, 1);
        currentPosition = getIntent().getIntExtra(POSITION, 0);

        // The indicator is 1-based: position 0 of 12 photos shows "1/12".
        indicatorTv.setText(currentPosition + 1 + "/" + photoList.size());
        changeSelect(photoList.get(currentPosition));
        // Confirm is enabled only when at least one photo is selected, and its label carries the
        // count; 3 selected shows "确认（3)".
        if (selectPhotoList.size() > 0) {
            confirmTv.setEnabled(true);
            confirmTv.setClickable(true);
            confirmTv.setText("确认（" + selectPhotoList.size() + ")");
        } else {
            confirmTv.setText("确认");
            confirmTv.setEnabled(false);
            confirmTv.setClickable(false);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBarRl.getLayoutParams();
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        layoutParams.topMargin = getStatusBarHeight(this);
        topBarRl.setLayoutParams(layoutParams);

        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#000000"));
        //手动设置背景，简单地方法
        slideCloseLayout.setGradualBackground(getWindow().getDecorView().getBackground());
        slideCloseLayout.setLayoutScrollListener(this);

        selectPhotoInPreviewAdapter = new SelectPhotoInPreviewAdapter(this, R.layout.adapter_select_photo_in_preview, selectPhotoList);
        selectPhotoInPreviewAdapter.setOnItemClickListener(this);
        selectPhotoInPreviewAdapter.bindToRecyclerView(selectPhotoRecyclerview);
        linearLayoutManager = new LinearLayoutManager(PreviewPhotoActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectPhotoRecyclerview.setLayoutManager(linearLayoutManager);
        selectPhotoRecyclerview.setAdapter(selectPhotoInPreviewAdapter);

        //当前图片是否已选择，如果选择，要把小图设置为预览
        if (selectPhotoList.size() > 0) {
            Photo photo = photoList.get(currentPosition);
            if (photo.isSelected()) {
                // Marks only the strip entry equal to the current photo as the preview and clears
                // the flag on the others. It scrolls the strip only when that index lies outside
                // the first-to-last visible range.
                for (int i = 0; i < selectPhotoList.size(); i++) {
                    if (photo.equals(selectPhotoList.get(i))) {
                        selectPhotoList.get(i).setCurrentPreview(true);
                        selectPhotoInPreviewAdapter.notifyItemChanged(i);
                        if (linearLayoutManager.findFirstVisibleItemPosition() > i || linearLayoutManager.findLastVisibleItemPosition() < i) {
                            selectPhotoRecyclerview.scrollToPosition(i);
                        }
                    } else {
                        selectPhotoList.get(i).setCurrentPreview(false);
                        continue;
                    }
                }
            }
        }

        // The pager adapter receives the same photoList object that this activity reads by index.
        imageSelectorPagerAdapter = new ImageSelectorPagerAdapter(this, photoList);
        imageSelectorViewPager.setAdapter(imageSelectorPagerAdapter);
        imageSelectorPagerAdapter.setOnItemClickListener(this);
        imageSelectorViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repeats initView's strip sync for the new page. notifyDataSetChanged is used
                // because several entries' flags can flip at once. targetI stays 0 when no entry
                // matches.
                currentPosition = position;
                indicatorTv.setText(position + 1 + "/" + photoList.size());
                changeSelect(photoList.get(position));
                Photo photo = photoList.get(position);
                if (photo.isSelected()) {
                    int targetI = 0;
                    for (int i = 0; i < selectPhotoList.size(); i++) {
                        if (photo.equals(selectPhotoList.get(i))) {
                            selectPhotoList.get(i).setCurrentPreview(true);
                            targetI = i;
                        } else {
                            selectPhotoList.get(i).setCurrentPreview(false);
                            continue;
                        }
                    }
                    selectPhotoInPreviewAdapter.notifyDataSetChanged();
                    if (linearLayoutManager.findFirstVisibleItemPosition() > targetI || linearLayoutManager.findLastVisibleItemPosition() < targetI) {
                        selectPhotoRecyclerview.scrollToPosition(targetI);
                    }
                } else {
                    // The page's photo is not selected, so no strip entry may stay highlighted.
                    for (Photo selectPhoto : selectPhotoList) {
                        selectPhoto.setCurrentPreview(false);
                    }
                    selectPhotoInPreviewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the launch page; the indicator, badge and strip for this position were already
        // set above.
        imageSelectorViewPager.setCurrentItem(currentPosition);
    }

    private void changeSelect(Photo currentPhoto) {
        // Shows either the empty select icon or a badge holding the photo's selection order; a
        // selectNum of 2 shows "2".
        if (currentPhoto.isSelected()) {
            unselectIv.setVisibility(View.GONE);
            selectNumTv.setVisibility(View.VISIBLE);
            selectNumTv.setText("" + currentPhoto.getSelectNum());
        } else {
            unselectIv.setVisibility(View.VISIBLE);
            selectNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * select item click
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped strip entry, then finds the equal photo in photoList and moves the
        // pager there, so the indicator and badge follow the page listener.
        selectPhotoList.get(position).setCurrentPreview(true);
        selectPhotoInPreviewAdapter.notifyItemChanged(position);
        Photo photo = selectPhotoList.get(position);
        for (int i = 0; i < photoList.size(); i++) {
            if (photo.equals(photoList.get(i))) {
                imageSelectorViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @OnClick(R2.id.back_iv)
    public void onBackClick(View view) {
        // RefreshPhotoList lets listeners redraw, because select flags on the shared Photo objects
        // may have changed during the preview.
        finish();
        EventBus.getDefault().post(new RefreshPhotoList());
    }

    @OnClick(R2.id.unselect_iv)
    public void onUnselectClick(View view) {
        // Below the limit, the current photo is appended and numbered with the new size, e.g. 2
        // selected → it becomes number 3. At the limit, a dialog naming maxSelectCount is shown
        // instead.
        if (selectPhotoList.size() < maxSelectCount) {
            Photo photo = photoList.get(currentPosition);
            photo.setSelected(true);
            photo.setCurrentPreview(true);
            selectPhotoList.add(photo);
            photo.setSelectNum(selectPhotoList.size());
            // The photo is appended at the end of the list, so the strip inserts and scrolls at
            // the last index.
            selectPhotoInPreviewAdapter.notifyItemInserted(selectPhotoList.size() - 1);
            selectPhotoRecyclerview.scrollToPosition(selectPhotoList.size() - 1);
            changeSelect(photo);
            confirmTv.setText("确认（" + selectPhotoList.size() + ")");
            confirmTv.setClickable(true);
            confirmTv.setEnabled(true);
        } else {
            // Dismisses any earlier limit dialog before the field is overwritten, so none is left
            // open without a reference.
            if (baseAlertDialog != null) {
                baseAlertDialog.dismiss();
            }
            baseAlertDialog = new BaseAlertDialog(this);
            baseAlertDialog.show();
            baseAlertDialog.setMessage("你最多只能选择" + maxSelectCount + "张图片")
                    .setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseAlertDialog.dismiss();
                        }
                    })
                    .setPositiveButtonColor(Color.parseColor("#BC4A36"));
        }
    }

    @OnClick(R2.id.select_num_tv)
    public void onSelectNumClick(View view) {
        // The index is taken before removal because notifyItemRemoved needs the old position.
        // Every selected photo numbered above the removed one then moves down by one: with 1, 2, 3
        // selected, removing 2 turns 3 into 2.
        Photo photo = photoList.get(currentPosition);
        int index = selectPhotoList.indexOf(photo);
        selectPhotoList.remove(photo);
        selectPhotoInPreviewAdapter.notifyItemRemoved(index);
        int selectNum = photo.getSelectNum();
        for (Photo selectPhotoBean : selectPhotoList) {
            if (selectPhotoBean.isSelected()) {
                int bSelectNum = selectPhotoBean.getSelectNum();
                if (selectNum < bSelectNum) {
                    bSelectNum--;
                    selectPhotoBean.setSelectNum(bSelectNum);
                }
            }
        }
        photo.setSelected(false);
        photo.setCurrentPreview(false);
        changeSelect(photo);
        // Confirm only has to be turned off when the list becomes empty; otherwise it is already
        // enabled and only its count changes.
        if (selectPhotoList.size() > 0) {
            confirmTv.setText("确认（" + selectPhotoList.size() + ")");
        } else {
            confirmTv.setText("确认");
            confirmTv.setEnabled(false);
            confirmTv.setClickable(false);
        }
    }

    @OnClick(R2.id.confirm_tv)
    public void onConfirmClick(View view) {
        // Posts the caller's own selected list object first and then the InPreviewConfirm signal,
        // before closing.
        EventBus.getDefault().post(new SelectPhotoList(selectPhotoList));
        EventBus.getDefault().post(new InPreviewConfirm());
        finish();
    }

    @Override
    public void onScroll(float scrollPercent) {

    }

    @Override
    public void onStopDrag(float percent) {

    }

    @Override
    public void onLayoutClosed() {
        finish();
        EventBus.getDefault().post(new RefreshPhotoList());
    }

    @Override
    public void hideHeaderAndFooter() {
        // The null checks cover calls that arrive after unbind has cleared the view fields. Only
        // the bottom bar's animation carries the guard listener; the top bar fades alongside it
        // over the same 200 ms.
        if (bottomRl == null
                || topBarRl == null
                || hidingHeaderAndFooter) {
            return;
        }
        bottomRl.animate().alpha(0f).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        hidingHeaderAndFooter = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        hidingHeaderAndFooter = false;
                    }
                }).start();
        topBarRl.animate().alpha(0f).setDuration(200).start();
    }

    @Override
    public void showHeaderAndFooter() {
        // Mirror of hideHeaderAndFooter, fading both bars back to full alpha under its own guard
        // flag.
        if (bottomRl == null
                || topBarRl == null
                || showingHeaderAndFooter) { // 如果正在显示Header和Footer，则不做处理
            return;
        }
        bottomRl.animate().alpha(1f).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        showingHeaderAndFooter = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showingHeaderAndFooter = false;
                    }
                }).start();
        topBarRl.animate().alpha(1f).setDuration(200).start();
    }

    @Override
    public void onItemClick(int position, Photo photo) {
        // A tap on a page toggles the bars according to isShowBar.
        if (isShowBar) {
            hideBar();
        } else {
            showBar();
        }
    }

    private void setStatusBarVisible(boolean visible) {
        // true keeps the status bar shown while content lays out beneath it; false adds FULLSCREEN
        // to hide the status bar as well.
        if (visible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform dimen is not found, in which case the height
        // falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void hideBar() {
        // Slides the top bar up and the bottom bar down by their own heights over 200 ms. Once the
        // top slide ends, that bar becomes GONE and the status bar is hidden 5 ms later. The null
        // check covers an end callback that arrives after unbind.
        isShowBar = false;
        slideCloseLayout.setGradualBackground(getWindow().getDecorView().getBackground());
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topBarRl,
                "translationY", 0f, -topBarRl.getHeight()).setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (topBarRl != null) {
                    topBarRl.setVisibility(View.GONE);
                    topBarRl.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setStatusBarVisible(false);
                        }
                    }, 5);
                }
            }
        });
        objectAnimator.start();

        ObjectAnimator.ofFloat(bottomRl, "translationY", 0f, bottomRl.getHeight()).setDuration(200).start();
    }

    private void showBar() {
        // The status bar is restored first; 100 ms later both bars slide from their current offset
        // back to 0. The top bar is made VISIBLE as its slide starts because hideBar left it GONE.
        // Starting from getTranslationY lets a half-finished hide reverse from where it stopped.
        isShowBar = true;
        setStatusBarVisible(true);
        slideCloseLayout.setGradualBackground(getWindow().getDecorView().getBackground());
        topBarRl.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (topBarRl == null || bottomRl == null) {
                    return;
                }
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                        topBarRl, "translationY", topBarRl.getTranslationY(), 0f).setDuration(200);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (topBarRl != null) {
                            topBarRl.setVisibility(View.VISIBLE);
                        }
                    }
                });
                objectAnimator.start();

                ObjectAnimator.ofFloat(bottomRl, "translationY", bottomRl.getTranslationY(), 0f).setDuration(200).start();
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the view fields and click listeners; the null checks in the animation
        // callbacks depend on this.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The hand-off stays while the screen is only recreated (turned), and is let go when it
        // closes.
        if (isFinishing()) {
            tempPhotoList = null;
        }
    }
}
