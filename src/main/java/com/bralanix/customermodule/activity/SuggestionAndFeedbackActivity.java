/*
 * Collects a problem description and optional pictures and submits them as feedback through the
 * presenter. Picked photos arrive over EventBus and are kept in photoList, whose entry 0 is an
 * unselected add-image tile while there is still room. On confirm, each selected local image first
 * gets a signed upload URL from the presenter and is PUT there with OkHttp. Its path is then
 * replaced by the returned picture URL, and uploadNum and finishNum count requested and finished
 * uploads; the feedback is sent once they match. Presenter callbacks close the progress dialog and
 * show either a success dialog that ends the activity or an error toast.
 */
package com.bralanix.customermodule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.UserInfo;
import com.bralanix.cjsbasebusinesslibrary.util.SharedPreferenceUtil;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.R2;
import com.bralanix.customermodule.adapter.AddEvidenceImageListAdapter;
import com.bralanix.customermodule.mvp.present.SuggestionAndFeedbackPresent;
import com.bralanix.customermodule.mvp.view.SuggestionAndFeedbackView;
import com.bralanix.httplibrary.entity.requestbody.RequestAddFeedback;
import com.bralanix.httplibrary.entity.result.OssUploadUrlResult;
import com.bralanix.uilibrary.photoalbum.entity.Photo;
import com.bralanix.uilibrary.photoalbum.entity.eventbus.SelectPhotoList;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path.
 */
@Route(path = "/customer/suggestion_and_feedback")
public class SuggestionAndFeedbackActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener, SuggestionAndFeedbackView {
    @BindView(R2.id.question_des_et)
    EditText questionDesEt;
    @BindView(R2.id.question_num_tv)
    TextView questionNumTv;
    @BindView(R2.id.image_recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.name_Tv)
    TextView nameTv;
    @BindView(R2.id.phone_Tv)
    TextView phoneTv;
    @BindView(R2.id.confirm_tv)
    TextView confirmTv;

    /**
     * Renders photoList in a three-column grid; its child clicks come back to onItemChildClick.
     */
    private AddEvidenceImageListAdapter addEvidenceImageListAdapter;
    //实时框显示选择的图片路径
    private List<Photo> photoList = new ArrayList<>();
    //显示框
    private BaseAlertDialog baseAlertDialog;
    /**
     * Created in initPresenter and returned by getPresenter; it fetches signed upload URLs and
     * sends the feedback, reporting through the SuggestionAndFeedbackView methods below.
     */
    private SuggestionAndFeedbackPresent suggestionAndFeedbackPresent;
    //上传数量
    private int uploadNum = 0;
    /**
     * Counts uploads that succeeded in this activity instance. The feedback is sent only when it
     * equals uploadNum, which each submit sets back to this count before counting its own uploads.
     */
    private int finishNum = 0;

    @Override
    public void initPresenter() {
        suggestionAndFeedbackPresent = new SuggestionAndFeedbackPresent(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return suggestionAndFeedbackPresent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_and_feedback);
        // Binding must come before initView, which reads the bound views; the returned unbinder is
        // kept in the inherited field.
        unbinder = ButterKnife.bind(this);
        // Registration lets onPhotoPickFinish receive the picker's result; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        UserInfo userInfo = SharedPreferenceUtil.getUserInfo(this);
        // Falls back to the user id when the name is empty.
        if (StringUtil.isNotEmpty(userInfo.getName())) {
            nameTv.setText(userInfo.getName());
        } else {
            nameTv.setText(userInfo.getUserId());
        }
        phoneTv.setText(userInfo.getPhone());
        questionDesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live count, e.g. "42/150"; the toast fires only when the length is
                // exactly 150, not on every change past it.
                questionNumTv.setText(s.length() + "/150");
                if (s.length() == 150) {
                    ToastUtil.showError(SuggestionAndFeedbackActivity.this, "问题描述最多150字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addEvidenceImageListAdapter = new AddEvidenceImageListAdapter(R.layout.adapter_add_evidence_image_list_item, photoList);
        addEvidenceImageListAdapter.setOnItemChildClickListener(this);
        addEvidenceImageListAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(SuggestionAndFeedbackActivity.this, 3));
        recyclerView.setAdapter(addEvidenceImageListAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Entry 0 starts as an unselected Photo with no path, which onItemChildClick treats as the
        // add tile and which addFeedbackWithPictures skips because it is not selected.
        Photo photo = new Photo(null, false);
        photoList.add(photo);
    }

    @OnClick(R2.id.back_iv)
    public void onBackClick(View view) {
        this.finish();
    }

    @OnClick(R2.id.confirm_tv)
    public void onConfirmClick() {
        // An empty description blocks submission; the text is not checked otherwise.
        if (questionDesEt.getText().length() <= 0) {
            ToastUtil.showError(this, "请填写问题描述");
        } else {
            ProgressDialogUtil.getInstance().showDialog(SuggestionAndFeedbackActivity.this);
            // More than one entry means at least one picture is present; otherwise the feedback
            // goes out without picture URLs.
            if (photoList.size() > 1) {
                // Counting starts from finishNum so uploads finished by an earlier attempt still
                // count. Example: finishNum is 2 from a failed earlier submit and three local
                // images remain, so uploadNum becomes 5 and the feedback is sent when the third
                // new upload brings finishNum to 5.
                uploadNum = finishNum;
                // 有选中的图片才请求上传接口
                for (int i = 0; i < photoList.size(); i++) {
                    // 为尚未上传的本地图片获取上传地址，参数为图片在列表中的位置。
                    if (photoList.get(i).isSelected() && !photoList.get(i).getPath().startsWith("http")) {
                        uploadNum++;
                        suggestionAndFeedbackPresent.getOssUploadUrl(i);
                    }
                }
                // True when no local image was left to upload, so nothing was requested and the
                // feedback is sent at once.
                if (uploadNum == finishNum) {
                    addFeedbackWithPictures();
                }
            } else {
                // 创建参数
                RequestAddFeedback requestAddFeedback = new RequestAddFeedback();
                // 问题描述
                requestAddFeedback.setDescription(questionDesEt.getText().toString());
                // 请求接口
                suggestionAndFeedbackPresent.addFeedback(requestAddFeedback);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The delete icon asks for confirmation; any dialog still open is dismissed first so only
        // one is shown.
        if (view.getId() == R.id.delete_selected_image_iv) {
            if (baseAlertDialog != null) {
                baseAlertDialog.dismiss();
            }
            baseAlertDialog = new BaseAlertDialog(this);
            baseAlertDialog.show();
            baseAlertDialog.setMessage("确定删除当前图片吗？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseAlertDialog.dismiss();
                            // If entry 0 is a selected photo after removal, the add tile had been
                            // dropped because the grid was full, so it is put back in front.
                            // Example: five photos without the tile, one deleted, leaves four
                            // photos and the tile returns as entry 0.
                            photoList.remove(position);
                            if (photoList.get(0).isSelected()) {
                                Photo photo = new Photo(null, false);
                                photoList.add(0, photo);
                            }
                            addEvidenceImageListAdapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton("取消", null);
        } else if (view.getId() == R.id.add_evidence_image_adapter_item_iv) {
            // Only the add tile opens the picker. The limit is 6 minus the current size: the tile
            // plus two photos (size 3) allows three more.
            if (!photoList.get(position).isSelected()) {
                ARouter.getInstance().build("/ui/select_photo")
                        .withInt("max_select_num", 6 - photoList.size())
                        .navigation();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoPickFinish(SelectPhotoList eventBusPhotoList) {
        List<Photo> selectPhotoList = eventBusPhotoList.getSelectPhotoList();
        // 先删除显示加号的部分
        if (photoList.size() + selectPhotoList.size() > 5) {
            photoList.remove(0);
        }
        photoList.addAll(selectPhotoList);
        addEvidenceImageListAdapter.notifyDataSetChanged();
    }

    /**
     * PUTs the file at the entry's local path to the signed URL and, on success, swaps in the
     * picture URL. The call is asynchronous, so completions may arrive in any order; the counters
     * and the list are only touched inside runOnUiThread.
     */
    @Override
    public void onGetOssUploadUrlSuccess(final OssUploadUrlResult ossUploadUrlResult, final int imageNum) {
        String path = photoList.get(imageNum).getPath();
        MediaType mtd = MediaType.parse("image/jpg");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(mtd, new File(path));
        Request request = new Request.Builder()
                .addHeader("Content-type", "image/jpg")
                .addHeader("x-oss-meta-author", "sample-author")
                .url(ossUploadUrlResult.getUploadUrl())
                .put(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SuggestionAndFeedbackActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismissDialog();
                        // nameTv becomes null once unbind clears the bindings, so the toast is
                        // skipped for a torn-down screen.
                        if (nameTv != null) {
                            ToastUtil.showError(SuggestionAndFeedbackActivity.this, "图片上传失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is never read, so the response is closed at once; only its status is
                // used afterwards.
                response.close();
                SuggestionAndFeedbackActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (nameTv != null) {
                                // Storing the returned URL makes addFeedbackWithPictures send it,
                                // and a later submit skips this entry if that URL begins with
                                // http.
                                photoList.get(imageNum).setPath(ossUploadUrlResult.getPicUrl());
                                finishNum++;
                                ProgressDialogUtil.getInstance().showDialog(SuggestionAndFeedbackActivity.this, "已上传完第" + finishNum + "张图片");

                                // Whichever upload finishes last, in any order, triggers the
                                // submit.
                                if (uploadNum == finishNum) {
                                    // 创建参数
                                    ProgressDialogUtil.getInstance().showDialog(SuggestionAndFeedbackActivity.this, "反馈问题提交中...");

                                    addFeedbackWithPictures();
                                }
                            }
                        } else {
                            // A non-2xx response stops this submit and reports the error, just like
                            // a network failure.
                            ProgressDialogUtil.dismissDialog();
                            ToastUtil.showError(SuggestionAndFeedbackActivity.this, "图片上传失败");
                        }
                    }
                });
            }
        });
    }

    private void addFeedbackWithPictures() {
        RequestAddFeedback requestAddFeedback = new RequestAddFeedback();
        // 问题描述
        requestAddFeedback.setDescription(questionDesEt.getText().toString());
        // 图片路径
        List<String> pathList = new ArrayList<>();
        // Only selected entries are sent, so the add tile is excluded; URLs follow the grid order.
        for (Photo photo : photoList) {
            if (photo.isSelected()) {
                pathList.add(photo.getPath());
            }
        }
        requestAddFeedback.setPicUrls(pathList);
        // 请求接口
        suggestionAndFeedbackPresent.addFeedback(requestAddFeedback);
    }

    @Override
    public void onGetOssUploadUrlFailure(String message, int imageNum) {
        // A failure to fetch the signed URL stops this submit and reports the error.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, message);
    }

    @Override
    public void addFeedbackSuccess(String message) {
        ProgressDialogUtil.dismissDialog();
        if (baseAlertDialog != null) {
            baseAlertDialog.dismiss();
        }
        // Replaces any dialog still open; confirming it closes the activity.
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        baseAlertDialog.setMessage("提交反馈成功")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseAlertDialog.dismiss();
                        SuggestionAndFeedbackActivity.this.finish();
                    }
                })
                .setPositiveButtonColor(Color.parseColor("#BC4A36"));
    }

    @Override
    public void addFeedBackError(String message) {
        // Closes the progress dialog opened by onConfirmClick before showing the presenter's
        // message.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this, message);
    }
}
