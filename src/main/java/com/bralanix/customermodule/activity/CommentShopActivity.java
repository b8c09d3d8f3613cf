/*
 * Lets a customer rate a shop for an order and sends the rating through CommentShopPresenter.
 * onCreate binds the views, registers on EventBus, reads the shop and order details from the
 * intent and asks the presenter for labels, which fill text1 to text6 as toggles. The selection
 * state of the labels, of the satisfied/unsatisfied pair and of the anonymity switch is kept in
 * view tags holding "true" or "false". Photos picked on another screen arrive as a SelectPhotoList
 * event. Each one is uploaded by PUT to a URL the presenter supplies, and on success its local
 * path in selectPhotoList is replaced by the remote URL. onCommitClick gathers all of this into a
 * RequestCommentShop, and a successful save posts FinishComment and closes the screen.
 */
package com.bralanix.customermodule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.architecturelibrary.mvp.BaseSwipeBackActivity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.FinishComment;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.mvp.present.CommentShopPresenter;
import com.bralanix.customermodule.mvp.view.CommentShopView;
import com.bralanix.httplibrary.entity.requestbody.RequestCommentShop;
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
 * ARouter opens this screen by this path, and the caller passes the extras named by the constants
 * below.
 */
@Route(path = "/customer/comment_shop")
public class CommentShopActivity extends BaseSwipeBackActivity implements CommentShopView{

    /**
     * Intent extra keys read in initView; every one except NOTIFY_POSITION is read as a String.
     */
    public final static String SHOP_ICON = "shop_icon";
    public final static String SHOP_NAME = "shop_name";
    public final static String SHOP_ID = "shop_id";
    public final static String ORDER_ID = "order_id";
    public final static String NOTIFY_POSITION = "notify_position";
    private CommentShopPresenter commentShopPresenter;
    /**
     * Whole-star rating taken from starBar; it stays 0 if the user never touches the bar, and 0 is
     * then submitted.
     */
    private int star = 0;
    @BindView(R.id.shop_icon_iv)
    ImageView shopIconIv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.hao_ping_iv)
    ImageView haoPinIv;
    @BindView(R.id.bu_manyi_iv)
    ImageView buManyiIv;
    @BindView(R.id.star_bar)
    AppCompatRatingBar starBar;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.add_image_iv)
    ImageView addImageIv;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.anonymity_iv)
    ImageView anonymityIv;

    /**
     * Number of filled photo slots, from 0 to 2; it decides which slot the next picked photo fills
     * and how many more the picker may return.
     */
    private int imageNum = 0;
    private String shopId;
    private String orderId;
    private int notifyPosition;
    /**
     * Holds one entry per filled slot: the local path until that photo's upload succeeds, then the
     * uploaded URL. It is kept aligned by index with localPhotoList.
     */
    private List<String> selectPhotoList = new ArrayList<>();
    /**
     * Local file paths of the filled slots, used as the upload source and for finding a slot again
     * after a delete.
     */
    private List<String> localPhotoList = new ArrayList<>();
    /**
     * Labels from the presenter; index i belongs to view text(i+1), both when the labels are shown
     * and when they are submitted.
     */
    private List<String> labelList = new ArrayList<>();

    /**
     * The one confirmation dialog on screen; each new prompt dismisses the previous one before
     * replacing it.
     */
    private BaseAlertDialog baseAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_shop);
        // unbinder is inherited from the base activity.
        unbinder = ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // Needed so onPhotoPickFinish receives picker results; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData(){
        // commentShopPresenter must already have been created by initPresenter, or this call fails
        // on null.
        commentShopPresenter.getDeliveryLabel();
    }

    private void initView(){
        String shopIcon = getIntent().getStringExtra(SHOP_ICON);
        String shopName = getIntent().getStringExtra(SHOP_NAME);
        shopId = getIntent().getStringExtra(SHOP_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);
        // Defaults to 0 when the caller gave no position, and that value goes back out in
        // FinishComment.
        notifyPosition = getIntent().getIntExtra(NOTIFY_POSITION,0);
        Glide.with(this)
                .load(shopIcon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(shopIconIv);
        shopNameTv.setText(shopName);
        // The screen starts with "satisfied" selected; the two icons always hold opposite tags, so
        // onCommitClick only needs to read haoPinIv.
        haoPinIv.setTag("true");
        haoPinIv.setImageResource(com.bralanix.uilibrary.R.mipmap.haoping_red);
        buManyiIv.setTag("false");
        buManyiIv.setImageResource(com.bralanix.uilibrary.R.mipmap.pj_bumanyi);
        anonymityIv.setTag("false");
        anonymityIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
        starBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a rating of 3.5 is stored as 3.
                star = (int)rating;
            }
        });
        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the length is exactly 100, so the toast appears when the text
                // reaches 100 characters, not for every later change.
                if(s.length() == 100){
                    ToastUtil.showError(CommentShopActivity.this,"评论最多100字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Both photo slots stay hidden until onPhotoPickFinish fills them.
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
    }

    @OnClick(R.id.nav_back)
    public void onBackClick(View view){
        // Dismissing the old dialog first keeps only one prompt on screen if the button is pressed
        // again.
        if(baseAlertDialog != null){
            baseAlertDialog.dismiss();
        }
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        // The message and buttons are set after show(); the negative button has no listener.
        baseAlertDialog.setMessage("确定放弃当前评价？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseAlertDialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButtonColor(Color.parseColor("#BC4A36"))
                .setNegativeButton("取消",null)
                .setNegativeButtonColor(Color.parseColor("#363636"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same confirmation as the toolbar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(baseAlertDialog != null){
                baseAlertDialog.dismiss();
            }
            baseAlertDialog = new BaseAlertDialog(this);
            baseAlertDialog.show();
            baseAlertDialog.setMessage("确定放弃当前评价？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseAlertDialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButtonColor(Color.parseColor("#BC4A36"))
                    .setNegativeButton("取消",null)
                    .setNegativeButtonColor(Color.parseColor("#363636"));
            // Returning true consumes the key, so the activity only finishes through the dialog's
            // positive button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.hao_ping_iv)
    public void onHaoPinClick(View view){
        // Selecting one of the pair always clears the other, so exactly one tag is "true".
        haoPinIv.setTag("true");
        haoPinIv.setImageResource(com.bralanix.uilibrary.R.mipmap.haoping_red);
        buManyiIv.setTag("false");
        buManyiIv.setImageResource(com.bralanix.uilibrary.R.mipmap.pj_bumanyi);
    }

    @OnClick(R.id.bu_manyi_iv)
    public void onBuManYiClick(View view){
        haoPinIv.setTag("false");
        haoPinIv.setImageResource(com.bralanix.uilibrary.R.mipmap.haoping);
        buManyiIv.setTag("true");
        buManyiIv.setImageResource(com.bralanix.uilibrary.R.mipmap.pj_bumanyi_red);
    }

    @OnClick(R.id.text1)
    public void onText1Click(View view){
        // The cast assumes a String tag. A view whose tag was never set has a null tag, which
        // "true".equalsIgnoreCase treats as not selected, so the first tap selects it.
        if("true".equalsIgnoreCase((String) text1.getTag())){
            text1.setTag("false");
            text1.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_unselect);
            text1.setTextColor(Color.parseColor("#6d6d6d"));
        }else{
            text1.setTag("true");
            text1.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_select);
            text1.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick(R.id.text2)
    public void onText2Click(View view){
        if("true".equalsIgnoreCase((String) text2.getTag())){
            text2.setTag("false");
            text2.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_unselect);
            text2.setTextColor(Color.parseColor("#6d6d6d"));
        }else{
            text2.setTag("true");
            text2.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_select);
            text2.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick(R.id.text3)
    public void onText3Click(View view){
        if("true".equalsIgnoreCase((String) text3.getTag())){
            text3.setTag("false");
            text3.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_unselect);
            text3.setTextColor(Color.parseColor("#6d6d6d"));
        }else{
            text3.setTag("true");
            text3.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_select);
            text3.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick(R.id.text4)
    public void onText4Click(View view){
        if("true".equalsIgnoreCase((String) text4.getTag())){
            text4.setTag("false");
            text4.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_unselect);
            text4.setTextColor(Color.parseColor("#6d6d6d"));
        }else{
            text4.setTag("true");
            text4.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_select);
            text4.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick(R.id.text5)
    public void onText5Click(View view){
        if("true".equalsIgnoreCase((String) text5.getTag())){
            text5.setTag("false");
            text5.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_unselect);
            text5.setTextColor(Color.parseColor("#6d6d6d"));
        }else{
            text5.setTag("true");
            text5.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_select);
            text5.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick(R.id.text6)
    public void onText6Click(View view){
        if("true".equalsIgnoreCase((String) text6.getTag())){
            text6.setTag("false");
            text6.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_unselect);
            text6.setTextColor(Color.parseColor("#6d6d6d"));
        }else{
            text6.setTag("true");
            text6.setBackgroundResource(com.bralanix.uilibrary.R.drawable.bg_comment_select);
            text6.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @OnClick(R.id.anonymity_iv)
    public void onAnonymityClick(View view){
        // anonymityIv starts as "false", so the first tap turns anonymity on.
        if("true".equalsIgnoreCase((String) anonymityIv.getTag())){
            anonymityIv.setTag("false");
            anonymityIv.setImageResource(com.bralanix.uilibrary.R.mipmap.unselect);
        }else{
            anonymityIv.setTag("true");
            anonymityIv.setImageResource(com.bralanix.uilibrary.R.mipmap.select);
        }
    }

    @OnClick(R.id.add_image_iv)
    public void onAddImageClick(View view){
        ARouter.getInstance()
                .build("/ui/select_photo")
                .withInt("max_select_num",2-imageNum)
                .navigation();
    }

    @OnClick(R.id.image1)
    public void onImage1Click(View view){
        // Deleting slot 1 needs confirmation through the shared dialog field.
        if(baseAlertDialog != null){
            baseAlertDialog.dismiss();
        }
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        baseAlertDialog.setMessage("需要删除当前图片吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseAlertDialog.dismiss();
                        // Deleting slot 1 while two photos exist moves slot 2's remote and local
                        // entries to index 0, keeping both lists aligned by index. Uploads still
                        // running find their slot again by local path when they finish.
                        if(imageNum > 1){
                            // move the second photo into the first slot
                            String remotePhoto = selectPhotoList.get(1);
                            String localPhoto = localPhotoList.get(1);
                            selectPhotoList.clear();
                            selectPhotoList.add(remotePhoto);
                            localPhotoList.clear();
                            localPhotoList.add(localPhoto);
                            Glide.with(CommentShopActivity.this)
                                    .load(localPhoto)
                                    .into(image1);
                            imageNum = 1;
                            image2.setVisibility(View.GONE);
                            addImageIv.setVisibility(View.VISIBLE);
                        }else{
                            selectPhotoList.clear();
                            localPhotoList.clear();
                            image1.setVisibility(View.GONE);
                            imageNum = 0;
                        }
                    }
                })
                .setPositiveButtonColor(Color.parseColor("#BC4A36"))
                .setNegativeButton("取消",null)
                .setNegativeButtonColor(Color.parseColor("#363636"));
    }

    @OnClick(R.id.image2)
    public void onImage2Click(View view){
        if(baseAlertDialog != null){
            baseAlertDialog.dismiss();
        }
        baseAlertDialog = new BaseAlertDialog(this);
        baseAlertDialog.show();
        baseAlertDialog.setMessage("需要删除当前图片吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseAlertDialog.dismiss();
                        // Slot 2 only exists when imageNum is 2, so index 1 is the last entry in
                        // both lists and removing it keeps them aligned.
                        selectPhotoList.remove(1);
                        localPhotoList.remove(1);
                        imageNum = 1;
                        image2.setVisibility(View.GONE);
                        addImageIv.setVisibility(View.VISIBLE);
                    }
                })
                .setPositiveButtonColor(Color.parseColor("#BC4A36"))
                .setNegativeButton("取消",null)
                .setNegativeButtonColor(Color.parseColor("#363636"));
    }

    @OnClick(R.id.commit_comment_tv)
    public void onCommitClick(View view){
        // The progress dialog stays up until onSaveCommentSuccess or onSaveCommentFailure
        // dismisses it.
        ProgressDialogUtil.getInstance().showDialog(this);
        RequestCommentShop requestCommentShop = new RequestCommentShop();
        // An empty comment is not set on the request at all, rather than sent as an empty string.
        if(commentEt.getText().length() > 0){
            requestCommentShop.setComment(commentEt.getText().toString());
        }
        if("true".equalsIgnoreCase((String) anonymityIv.getTag())){
            // Anonymity selected sends 0 and otherwise 1, so the flag means "show the name".
            requestCommentShop.setIsShowName(0);
        }else{
            requestCommentShop.setIsShowName(1);
        }
        // Satisfied sends 1 and unsatisfied sends 0.
        if("true".equalsIgnoreCase((String) haoPinIv.getTag())){
            requestCommentShop.setIsSatisfy(1);
        }else{
            requestCommentShop.setIsSatisfy(0);
        }
        // Selected labels are joined in view order, with a space before every label except the
        // first. For example, labels [A, B, C] with text1 and text3 selected give "A C", while
        // only text2 selected gives " B". Labels past the sixth have no view and are never sent.
        StringBuilder keyword = new StringBuilder();
        if(labelList.size() > 0){
            for(int i=0;i<labelList.size();i++){
                if(i == 0){
                    if("true".equalsIgnoreCase((String) text1.getTag())){
                        keyword.append(labelList.get(0));
                    }
                }else if(i == 1){
                    if("true".equalsIgnoreCase((String) text2.getTag())){
                        keyword.append(" "+labelList.get(1));
                    }
                }else if(i == 2){
                    if("true".equalsIgnoreCase((String) text3.getTag())){
                        keyword.append(" "+labelList.get(2));
                    }
                }else if(i == 3){
                    if("true".equalsIgnoreCase((String) text4.getTag())){
                        keyword.append(" "+labelList.get(3));
                    }
                }else if(i == 4){
                    if("true".equalsIgnoreCase((String) text5.getTag())){
                        keyword.append(" "+labelList.get(4));
                    }
                }else if(i == 5){
                    if("true".equalsIgnoreCase((String) text6.getTag())){
                        keyword.append(" "+labelList.get(5));
                    }
                }
            }
        }
        // With no labels loaded, or none selected, the label text is the empty string.
        requestCommentShop.setLabelText(keyword.toString());
        requestCommentShop.setOrderId(orderId);
        // For example, if slot 1 has uploaded and slot 2 still holds a local path, only picUrl is
        // set and picUrl1 stays unset.
        if(selectPhotoList.size() > 0){
            for(int i=0;i<selectPhotoList.size();i++){
                // only photos already uploaded (remote urls) are sent
                if(i == 0 && selectPhotoList.get(0).startsWith("http")){
                    requestCommentShop.setPicUrl(selectPhotoList.get(0));
                }else if(i == 1 && selectPhotoList.get(1).startsWith("http")){
                    requestCommentShop.setPicUrl1(selectPhotoList.get(1));
                }
            }
        }
        requestCommentShop.setShopId(shopId);
        requestCommentShop.setStar(star);
        // The result comes back through onSaveCommentSuccess or onSaveCommentFailure.
        commentShopPresenter.saveComment(requestCommentShop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoPickFinish(SelectPhotoList selectPhotoList){
        List<Photo> photos = selectPhotoList.getSelectPhotoList();
        // Two photos come back only when both slots were free, so they go to slots 1 and 2 in
        // order and the add button is hidden.
        if(photos.size() > 1){
            image1.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(photos.get(0).getPath())
                    .into(image1);
            localPhotoList.add(photos.get(0).getPath());
            this.selectPhotoList.add(photos.get(0).getPath());
            // The slot number passed here (1 or 2) comes back as num in onGetOssUploadUrlSuccess
            // and onGetOssUploadUrlFailure.
            commentShopPresenter.getOssUploadUrl(1);
            image2.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(photos.get(1).getPath())
                    .into(image2);
            this.selectPhotoList.add(photos.get(1).getPath());
            localPhotoList.add(photos.get(1).getPath());
            addImageIv.setVisibility(View.GONE);
            commentShopPresenter.getOssUploadUrl(2);
            imageNum = 2;
        }else{
            // With one photo returned, it fills slot 2 if slot 1 is already taken, and otherwise
            // slot 1, which leaves the add button visible.
            if(imageNum > 0){
                image2.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(photos.get(0).getPath())
                        .into(image2);
                this.selectPhotoList.add(photos.get(0).getPath());
                localPhotoList.add(photos.get(0).getPath());
                // Two filled slots hide the add button; the delete handlers show it again.
                addImageIv.setVisibility(View.GONE);
                commentShopPresenter.getOssUploadUrl(2);
                imageNum = 2;
            }else{
                image1.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(photos.get(0).getPath())
                        .into(image1);
                this.selectPhotoList.add(photos.get(0).getPath());
                localPhotoList.add(photos.get(0).getPath());
                commentShopPresenter.getOssUploadUrl(1);
                imageNum = 1;
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns the presenter created in initPresenter.
        return commentShopPresenter;
    }

    @Override
    public void initPresenter() {
        // Creates the presenter that every request on this screen goes through; initData uses it.
        commentShopPresenter = new CommentShopPresenter(this);
    }

    @Override
    public void onGetDeliveryLabelSuccess(List<String> adLabelList) {
        // Clearing first means a repeated load replaces the labels instead of adding to them.
        labelList.clear();
        labelList.addAll(adLabelList);
        // Each label shown starts unselected. Views past the number of labels keep their layout
        // text and a null tag.
        if(labelList.size() > 0){
            for(int i=0;i<labelList.size();i++){
                if(i == 0){
                    text1.setText(labelList.get(0));
                    text1.setTag("false");
                }else if(i == 1){
                    text2.setText(labelList.get(1));
                    text2.setTag("false");
                }else if(i == 2){
                    text3.setText(labelList.get(2));
                    text3.setTag("false");
                }else if(i == 3){
                    text4.setText(labelList.get(3));
                    text4.setTag("false");
                }else if(i == 4){
                    text5.setText(labelList.get(4));
                    text5.setTag("false");
                }else if(i == 5){
                    text6.setText(labelList.get(5));
                    text6.setTag("false");
                }
            }
        }
    }

    @Override
    public void onGetDeliveryLabelFailure(String message) {

    }

    @Override
    public void onGetOssUploadUrlSuccess(OssUploadUrlResult ossUploadUrlResult, int num) {
        // num is the slot number given to getOssUploadUrl, so num-1 picks that slot's local file,
        // as the list stands when this callback runs.
        String uploadImagePath = localPhotoList.get(num-1);
        // The file is sent as image/jpg in both the body and the header, whatever its real format.
        final MediaType MEDIA_TYPE_URL = MediaType.parse("image/jpg");
        // A new client is built for each upload; the PUT runs on OkHttp's own thread and its
        // callbacks come back off the main thread.
        OkHttpClient client = new OkHttpClient();
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_URL, new File(uploadImagePath));
        Request request = new Request.Builder()
                .addHeader("Content-type", "image/jpg")
                .addHeader("x-oss-meta-author", "sampleapp")
                .url(ossUploadUrlResult.getUploadUrl())
                .put(fileBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // reported on the UI thread while the views are still bound, as on the feedback screen
                CommentShopActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(addImageIv != null){
                            ToastUtil.showError(CommentShopActivity.this, "图片上传失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is not read, so the response is closed at once; its status code stays
                // available for isSuccessful().
                response.close();
                CommentShopActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The slot is looked up by local path, since a delete may have moved or
                        // removed the photo while its upload was running.
                        int index = localPhotoList.indexOf(uploadImagePath);
                        if (response.isSuccessful()) {
                            // The null check on a bound view skips the update once ButterKnife has
                            // unbound the views.
                            if(addImageIv != null){
                                // replace the local path with the uploaded url
                                if(index >= 0 && index < selectPhotoList.size()){
                                    // After this, onCommitClick treats the slot as uploaded
                                    // because its entry starts with "http".
                                    selectPhotoList.set(index, ossUploadUrlResult.getPicUrl());
                                }
                            }
                        } else {
                            // A non-2xx reply is reported like a network failure.
                            ToastUtil.showError(CommentShopActivity.this, "图片上传失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onGetOssUploadUrlFailure(String message, int num) {
        // A failure to fetch the upload url is reported, not retried.
        ToastUtil.showError(this, message);
    }

    @Override
    public void onSaveCommentSuccess() {
        // Closes the progress dialog that onCommitClick opened.
        ProgressDialogUtil.dismissDialog();
        // notifyPosition tells the subscriber which entry was reviewed.
        EventBus.getDefault().post(new FinishComment(notifyPosition));
        finish();
    }

    @Override
    public void onSaveCommentFailure(String message) {
        // The screen stays open with all input kept, so the user can submit again.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(this,message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no picker event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
