/*
 * Lets the user pick photos from device albums, either a single photo or up to a limit taken from
 * the launching intent. PhotoDataUtil scans folders on a one-thread executor, and the results are
 * moved to the UI thread, where the first folder is marked and fills the grid. In multi-select
 * mode, child taps add or remove photos in pick order, and each Photo carries its own selected
 * flag and pick number. The preview screen receives the lists and answers through EventBus.
 * Confirming posts SelectPhotoList and closes.
 */
package com.bralanix.uilibrary.photoalbum.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.cunjisong.R;
import com.bralanix.uilibrary.photoalbum.adapter.PhotoAdapter;
import com.bralanix.uilibrary.photoalbum.adapter.PhotoFolderListAdapter;
import com.bralanix.uilibrary.photoalbum.entity.Folder;
import com.bralanix.uilibrary.photoalbum.entity.Photo;
import com.bralanix.uilibrary.photoalbum.entity.TransmitPhoto;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.InPreviewConfirm;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.RefreshPhotoList;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.SelectPhotoList;
import com.bralanix.uilibrary.photoalbum.util.PhotoDataUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片选择界面
 */
@Route(path = "/ui/select_photo")
public class PhotoSelectActivity extends AppCompatActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.photo_folder_tv)
    TextView photoFolderNameTv;
    @BindView(R.id.photo_folder_select_icon_iv)
    ImageView photoFolderSelectIconIv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.photo_recyclerview)
    RecyclerView photoRecyclerView;
    @BindView(R.id.folder_list_rl)
    RelativeLayout folderListRl;
    @BindView(R.id.folder_recyclerview)
    RecyclerView folderRecyclerview;
    /**
     * The folder whose photos fill the grid. It is null until the first load finishes, so the
     * first setFolder call always applies.
     */
    private Folder currentFolder;
    /**
     * Backing list of photoAdapter. setFolder clears and refills it in place, so the adapter keeps
     * the same list reference.
     */
    private List<Photo> photoList = new ArrayList<>();
    private List<Folder> folderList = new ArrayList<>();
    /**
     * Photos in the order picked. Its size drives the confirm label, and its order matches each
     * photo's selectNum, which starts at 1.
     */
    private List<Photo> selectPhotoList = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private PhotoFolderListAdapter photoFolderListAdapter;
    private int maxSelectNum;
    public static final String MAX_SELECT_NUM = "max_select_num";
    private BaseAlertDialog baseAlertDialog;
    private Unbinder unbinder;
    /**
     * One worker thread for the album scan, shut down in onDestroy.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);


    /**
     * ButterKnife binds before initView because initView uses the bound views. The EventBus
     * registration made here is paired with unregister in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }


    private void initView() {
        // Defaults to 1 when the intent has no extra. A value of 1 or less means single-pick mode,
        // which hides the bottom bar with preview and confirm.
        maxSelectNum = getIntent().getIntExtra(MAX_SELECT_NUM, 1);
        if (maxSelectNum > 1) {
            bottomRl.setVisibility(View.VISIBLE);
        } else {
            bottomRl.setVisibility(View.GONE);
        }
        // The adapter gets the same photoList instance that setFolder refills, so a notify call is
        // enough to show a new folder.
        photoAdapter = new PhotoAdapter(R.layout.adapter_photo, photoList, this, maxSelectNum);
        photoAdapter.bindToRecyclerView(photoRecyclerView);
        photoAdapter.setOnItemClickListener(this);
        photoAdapter.setOnItemChildClickListener(this);
        // Shows the photos as a grid of four columns.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photoRecyclerView.setAdapter(photoAdapter);

        photoFolderListAdapter = new PhotoFolderListAdapter(R.layout.adapter_photo_folder, folderList, this);
        photoFolderListAdapter.bindToRecyclerView(folderRecyclerview);
        photoFolderListAdapter.setOnItemClickListener(this);
        folderRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        folderRecyclerview.setAdapter(photoFolderListAdapter);

        // Runs only after both adapters exist, because the load callback notifies them.
        initData();
    }

    private void initData() {
        // If external storage is not mounted, nothing is loaded: both lists stay empty and
        // currentFolder stays null.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        PhotoDataUtil.loadImageForSDCard(this, new PhotoDataUtil.DataCallback() {
            @Override
            public void onSuccess(final List<Folder> folders) {
                // The callback may arrive on the executor thread. The list and view updates are
                // moved to the UI thread because the adapters read these lists while drawing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        folderList.clear();
                        folderList.addAll(folders);
                        // An empty result leaves the grid empty and currentFolder null.
                        if (folderList != null && !folderList.isEmpty()) {
                            folderList.get(0).setSelected(true);
                            setFolder(folderList.get(0));
                        }
                    }
                });
            }
        }, scheduledThreadPoolExecutor);
    }


    /**
     * Does nothing when the folder equals currentFolder, so tapping the open folder keeps the
     * scroll position. Otherwise it refreshes the folder marks, copies the folder's photos into
     * photoList and scrolls to the last one; a folder of 30 photos scrolls to position 29.
     */
    private void setFolder(Folder folder) {
        if (!folder.equals(currentFolder)) {
            photoFolderListAdapter.notifyDataSetChanged();
            currentFolder = folder;
            photoFolderNameTv.setText(folder.getName());
            photoList.clear();
            photoList.addAll(currentFolder.getPhotoList());
            photoAdapter.notifyDataSetChanged();
            photoRecyclerView.scrollToPosition(currentFolder.getPhotoList().size() - 1);
        }
    }


    @OnClick(R.id.cancel_tv)
    public void onCancelClick(View view) {
        finish();
    }

    /**
     * Toggles the folder drop-down. The arrow points up while the list is shown and down while it
     * is hidden.
     */
    @OnClick(R.id.select_photo_folder_rl)
    public void onSelectPhotoFolderClick() {
        if (folderListRl.getVisibility() == View.VISIBLE) {
            photoFolderSelectIconIv.setImageResource(R.mipmap.arrow_down_white);
            folderListRl.setVisibility(View.GONE);
        } else {
            photoFolderSelectIconIv.setImageResource(R.mipmap.arrow_up_white);
            folderListRl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the preview at index 0 of the current folder's photos, passing the current picks and
     * the limit.
     */
    @OnClick(R.id.preview_tv)
    public void onPreviewClick(View view) {
        PreviewPhotoActivity.launchPreviewPhotoActivity(this, photoList, selectPhotoList, maxSelectNum, 0);
    }

    @OnClick(R.id.confirm_tv)
    public void onConfirmClick(View view) {
        // Publishes the current picks to SelectPhotoList subscribers before the screen closes.
        EventBus.getDefault().post(new SelectPhotoList(selectPhotoList));
        finish();
    }

    /**
     * Serves row taps from both adapters; the instanceof check tells a photo tap from a folder
     * tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof PhotoAdapter) {
            //如果是多选跳转到预览界面
            if (maxSelectNum > 1) {
                // In multi-select mode a row tap only opens the preview at that photo; picking
                // happens through the child views.
                PreviewPhotoActivity.launchPreviewPhotoActivity(this, photoList, selectPhotoList, maxSelectNum, position);
            } else {//如果是单选跳转到单张图片确认界面
                // In single-pick mode the pick list is reset to just the tapped photo before the
                // confirm route opens with it wrapped in TransmitPhoto.
                selectPhotoList.clear();
                selectPhotoList.add(photoList.get(position));
                ARouter.getInstance().build("/ui/single_preview_photo").withObject("confirm_photo", new TransmitPhoto(photoList.get(position))).navigation();

            }
        } else {
            // All folder flags are cleared and only the tapped folder is flagged, so exactly one
            // folder is marked. The drop-down closes in either case.
            if (!folderList.get(position).equals(currentFolder)) {
                for (Folder folder : folderList) {
                    folder.setSelected(false);
                }
                folderList.get(position).setSelected(true);
                setFolder(folderList.get(position));
            }
            photoFolderSelectIconIv.setImageResource(R.mipmap.arrow_down_white);
            folderListRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The unselect icon adds a pick while under maxSelectNum, and the select-number label
        // removes one.
        if (view.getId() == R.id.adapter_unselect_iv) {
            /**
             * 选图的同时需要保存选的顺序，删除另一张图片时需要刷新已选择的图片顺序
             */
            if (selectPhotoList.size() < maxSelectNum) {
                photoList.get(position).setSelected(true);
                selectPhotoList.add(photoList.get(position));
                // The new pick's number is the list size after adding, so the third pick gets 3.
                photoList.get(position).setSelectNum(selectPhotoList.size());
                photoAdapter.notifyItemChanged(position);
                confirmTv.setText("确认（" + selectPhotoList.size() + ")");
                confirmTv.setClickable(true);
                confirmTv.setEnabled(true);
            } else {
                // At the limit an alert is shown instead. Any earlier alert is dismissed first so
                // two alerts never stack.
                if (baseAlertDialog != null) {
                    baseAlertDialog.dismiss();
                }
                baseAlertDialog = new BaseAlertDialog(this);
                baseAlertDialog.show();
                baseAlertDialog.setMessage("你最多只能选择" + maxSelectNum + "张图片")
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseAlertDialog.dismiss();
                            }
                        }).setPositiveButtonColor(Color.parseColor("#BC4A36"));
            }
        } else if (view.getId() == R.id.adapter_select_num_tv) {
            //如果是删除图片
            photoList.get(position).setSelected(false);
            // The flag is cleared above, so the loop below skips the removed photo. Every selected
            // photo with a higher number drops by one: with picks 1, 2 and 3, removing 2 leaves 1
            // and 2.
            int selectNum = photoList.get(position).getSelectNum();
            //需要刷新位置之后的图片选择顺序
            for (Photo photo : selectPhotoList) {
                if (photo.isSelected()) {
                    int num = photo.getSelectNum();
                    if (selectNum < num) {
                        photo.setSelectNum(--num);
                    }
                }
            }
            selectPhotoList.remove(photoList.get(position));
            // A full refresh is used because several rows may have new numbers; the scroll keeps
            // the tapped row in view.
            photoAdapter.notifyDataSetChanged();
            photoRecyclerView.scrollToPosition(position);
            // With no picks left, the confirm button shows no count and is disabled.
            if (selectPhotoList.size() > 0) {
                confirmTv.setText("确认（" + selectPhotoList.size() + ")");
            } else {
                confirmTv.setText("确认");
                confirmTv.setEnabled(false);
                confirmTv.setClickable(false);
            }
        }
    }

    /**
     * Posted when the preview confirms; this screen closes as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmInPreview(InPreviewConfirm photo) {
        finish();
    }

    /**
     * After the preview reports changes, this repaints all rows and rebuilds the confirm label
     * from selectPhotoList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefreshList(RefreshPhotoList photo) {
        photoAdapter.notifyDataSetChanged();
        if (selectPhotoList.size() > 0) {
            confirmTv.setText("确认（" + selectPhotoList.size() + ")");
            confirmTv.setClickable(true);
            confirmTv.setEnabled(true);
        } else {
            confirmTv.setText("确认");
            confirmTv.setEnabled(false);
            confirmTv.setClickable(false);
        }

    }

    /**
     * Unregistering stops events reaching a destroyed activity. shutdownNow interrupts a scan that
     * is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (scheduledThreadPoolExecutor != null) {
            scheduledThreadPoolExecutor.shutdownNow();
            scheduledThreadPoolExecutor = null;
        }
    }
}
