/*
 * Shows one shop's comments in a paged, pull-to-refresh list, lets the user delete a comment after
 * confirming, and opens a preview of a comment's images. Each page is requested from
 * CommentPresenter, and the results come back through the CommentFragmentView callbacks, which
 * append to commentEntityList, the same list the adapter draws from. The fields page, isRefresh
 * and totalCount are shared between refresh/loadMore and those callbacks: refresh restarts from
 * page 1, and loadMore only advances while rows remain. A successful delete is posted as a
 * DeleteComment event, and this fragment's own subscriber removes the rows. EventBus registration
 * lasts from onCreateView to onDestroyView.
 */
package com.bralanix.customermodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.bralanix.architecturelibrary.mvp.BaseFragment;
import com.bralanix.architecturelibrary.mvp.BasePresenter;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommentEntity;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CanLoadMorePullToRefresh;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.CanRefreshPullToRefresh;
import com.bralanix.cjsbasebusinesslibrary.entity.eventbus.DeleteComment;
import com.bralanix.customermodule.R;
import com.bralanix.customermodule.activity.CommentImagePreviewActivity;
import com.bralanix.customermodule.adapter.CommentItemAdapter;
import com.bralanix.customermodule.mvp.present.CommentPresenter;
import com.bralanix.customermodule.mvp.view.CommentFragmentView;
import com.bralanix.httplibrary.entity.result.CommentListResult;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageCommentFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemChildClickListener, CommentFragmentView, BaseRefreshListener {
    @BindView(R.id.image_comment_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.image_comment_refresh_layout)
    PullToRefreshLayout refreshLayout;

    private String shopId;
    private CommentItemAdapter commentItemAdapter;
    private CommentPresenter commentPresenter;

    private BaseAlertDialog baseAlertDialog;

    /**
     * page is 1-based and pageSize stays at 20. totalCount is taken only from refresh responses
     * and is compared against the loaded row count to decide whether more pages exist.
     */
    private int page = 1, pageSize = 20, totalCount;

    /**
     * Tells the result callbacks whether the request in flight was a refresh or a load-more. It is
     * set before every request.
     */
    private boolean isRefresh = true;

    /**
     * The adapter is given this same instance, so changing it and then calling a notify method is
     * what updates the list on screen.
     */
    private List<CommentEntity> commentEntityList = new ArrayList<>();

    /**
     * Held from the confirm click until onDeleteCommentSuccess, because that callback only
     * receives the position and needs the id to post the event.
     */
    private String deleteCommentId;

    @Override
    public void initPresenter() {
        commentPresenter = new CommentPresenter(getContext());
    }

    @Override
    public BasePresenter getPresenter() {
        return commentPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView. While registered, this fragment receives the
        // DeleteComment, CanRefreshPullToRefresh and CanLoadMorePullToRefresh events.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        // The fragment needs a "shop_id" argument, and every list request is made for that shop.
        shopId = getArguments().getString("shop_id");

        commentItemAdapter = new CommentItemAdapter(getContext(),
                R.layout.adapter_comment_item, commentEntityList);
        commentItemAdapter.bindToRecyclerView(recyclerView);
        commentItemAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(commentItemAdapter);

        // Load-more starts switched off, and only a CanLoadMorePullToRefresh event turns it on.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(this);

        isRefresh = true;
        initData();
    }

    private void initData() {
        // Sends the current page and pageSize, so the caller must set page (and isRefresh) before
        // calling this.
        commentPresenter.getCommentList(1, page, pageSize, shopId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The delete button opens a confirmation dialog. Any other child click is treated as a tap
        // on one of the comment's images.
        if(view.getId() == R.id.delete_comment_rl){
            // Any earlier dialog is dismissed before the field is replaced, so only one
            // confirmation dialog is showing at a time.
            if (baseAlertDialog != null) {
                baseAlertDialog.dismiss();
            }
            baseAlertDialog = new BaseAlertDialog(getContext());
            baseAlertDialog.show();
            baseAlertDialog.setMessage("确定要删除此条评论吗？")
                    .setMessageColor(Color.parseColor("#000000"))
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseAlertDialog.dismiss();
                            ProgressDialogUtil.getInstance().showDialog(getContext());
                            // The id is read when the user confirms, using the position that was
                            // captured at click time.
                            deleteCommentId = commentEntityList.get(position).getId();
                            commentPresenter.deleteComment(deleteCommentId, position);
                        }
                    })
                    .setPositiveButtonColor(Color.parseColor("#BC4A36"))
                    .setNegativeButton("取消", null);
        }else {
            // Collects picUrl and then picUrl1, skipping empty ones, so the list holds zero to two
            // URLs in that order.
            List<String> imageList = new ArrayList<>();
            CommentEntity commentEntity = commentEntityList.get(position);
            if (StringUtil.isNotEmpty(commentEntity.getPicUrl())) {
                imageList.add(commentEntity.getPicUrl());
            }
            if (StringUtil.isNotEmpty(commentEntity.getPicUrl1())) {
                imageList.add(commentEntity.getPicUrl1());
            }
            // image1_iv opens the preview at index 0, and any other image view opens it at index
            // 1.
            if (view.getId() == R.id.image1_iv) {
                CommentImagePreviewActivity.launch(getContext(), imageList, 0);
            } else {
                CommentImagePreviewActivity.launch(getContext(), imageList, 1);
            }
        }
    }

    @Override
    public void refresh() {
        isRefresh = true;
        page = 1;
        // The list is emptied before the request because onGetCommentListSuccess only appends.
        commentEntityList.clear();
        commentItemAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void loadMore() {
        // For example, with totalCount 45 and 40 rows loaded, page goes from 2 to 3 and another
        // page is requested. With 45 rows loaded, the gesture is finished and a toast is shown
        // instead.
        if (totalCount > commentEntityList.size()) {
            isRefresh = false;
            page++;
            initData();
        } else {
            refreshLayout.finishLoadMore();
            ToastUtil.showError(getContext(), "没有更多评论了");
        }
    }

    @Override
    public void onGetCommentListSuccess(CommentListResult commentListResult) {
        // Both indicators are finished because the callback cannot tell which gesture started the
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (isRefresh) {
            // Load-more responses keep the total that the last refresh reported.
            totalCount = commentListResult.getTotalCount();
        }
        commentEntityList.addAll(commentListResult.getPageList());
        commentItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCommentListFailure(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed load-more rolls the page back, so the next loadMore asks for the same page
        // again. For example, a failure on page 3 returns page to 2.
        if (!isRefresh) {
            page--;
        }
    }

    @Override
    public void onDeleteCommentSuccess(int position) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(getContext(), "删除成功");
        // The list is not changed here. The row is removed when the posted event reaches the
        // deleteComment subscriber.
        EventBus.getDefault().post(new DeleteComment(deleteCommentId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(DeleteComment deleteComment) {
        // Ids are compared ignoring case, and each matching row is removed at its index, with
        // notifyItemRemoved keeping the adapter in step.
        for (int i = 0; i < commentEntityList.size(); i++) {
            if (commentEntityList.get(i).getId().equalsIgnoreCase(deleteComment.getId())) {
                commentEntityList.remove(i);
                commentItemAdapter.notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void onDeleteCommentFailure(String msg) {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(getContext(), msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canRefresh(CanRefreshPullToRefresh canRefreshPullToRefresh) {
        // the layout's private flag is set by reflection
        try {
            // If the layout class has no field with this name, the exception is only printed and
            // the flag keeps its current value.
            Field field = PullToRefreshLayout.class.getDeclaredField("canRefresh");
            field.setAccessible(true);
            field.set(refreshLayout, canRefreshPullToRefresh.isCanRefresh());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canLoadMore(CanLoadMorePullToRefresh canLoadMorePullToRefresh) {
        // the layout's private flag is set by reflection
        try {
            // Does the same as canRefresh, but for load-more. Failures leave the flag unchanged.
            Field field = PullToRefreshLayout.class.getDeclaredField("canLoadMore");
            field.setAccessible(true);
            field.set(refreshLayout, canLoadMorePullToRefresh.isCanLoadMore());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
