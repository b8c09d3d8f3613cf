/*
 * Shows a shop's comments in a pull-to-refresh list, loading them page by page from
 * CommentPresenter and letting the user delete a comment or open its pictures. The first load
 * starts from onCreateView. refresh and loadMore set page and isRefresh before each request, and
 * the presenter's callbacks append the results and close the refresh indicators. A confirmed
 * delete goes through the presenter and then a DeleteComment event on the default EventBus. This
 * fragment subscribes to that event to remove the matching rows, and to events that switch
 * pull-down and load-more on or off, from onCreateView until onDestroyView.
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
import com.bralanix.customermodule.R2;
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

public class AllCommentFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        CommentFragmentView, com.jwenfeng.library.pulltorefresh.BaseRefreshListener
{
    @BindView(R2.id.all_comment_recyclerview)
    RecyclerView recyclerView;

    @BindView(R2.id.all_comment_refresh_layout)
    PullToRefreshLayout refreshLayout;

    private CommentItemAdapter commentItemAdapter;

    private BaseAlertDialog baseAlertDialog;

    private CommentPresenter commentPresenter;

    /**
     * One-based page number sent with each list request; refresh resets it to 1 and loadMore
     * advances it.
     */
    private int page = 1;

    private int pageSize = 20;

    private String shopId;

    /**
     * True while the pending request is a first load or pull-down refresh, false for a load-more;
     * it decides whether the response's total count is kept and whether a failure steps page back.
     */
    private boolean isRefresh = true;

    /**
     * Total comment count reported by the last first-page response; loadMore compares it with the
     * list size to decide whether another page exists.
     */
    private int totalCount;

    /**
     * Backing list shared with the adapter, so every change here is followed by a notify call for
     * the rows to update.
     */
    private List<CommentEntity> commentEntityList = new ArrayList<>();


    @Override
    public void initPresenter()
    {
        commentPresenter = new CommentPresenter(getContext());
    }

    @Override
    public BasePresenter getPresenter()
    {
        return commentPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_all_comment, container, false);
        // Binding comes before initView, which uses recyclerView and refreshLayout straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        //注册EventBus
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        //店铺ID
        shopId = getArguments().getString("shop_id");
        // The fragment must be created with arguments holding a "shop_id" entry; the id read above
        // is sent with every list request.
        commentItemAdapter = new CommentItemAdapter(getContext(), R.layout.adapter_comment_item, commentEntityList);
        commentItemAdapter.bindToRecyclerView(recyclerView);
        commentItemAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(commentItemAdapter);
        // Load-more starts disabled; a CanLoadMorePullToRefresh event can turn it on through
        // canLoadMore.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(this);
        isRefresh = true;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // Reads page and shopId at call time, so callers set page and isRefresh before calling
        // this.
        commentPresenter.getCommentList(0, page, pageSize, shopId);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position)
    {
        // A tap on the delete area asks for confirmation; any other child tap is handled as a tap
        // on one of the comment's pictures.
        if (view.getId() == R.id.delete_comment_rl)
        {
            // A dialog still showing from an earlier tap is closed first, so only one confirmation
            // is open at a time.
            if (baseAlertDialog != null)
            {
                baseAlertDialog.dismiss();
            }
            baseAlertDialog = new BaseAlertDialog(getContext());
            baseAlertDialog.show();
            baseAlertDialog.setMessage("确定要删除此条评论吗？")
                    .setMessageColor(Color.parseColor("#000000"))
                    .setPositiveButton("确定", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            baseAlertDialog.dismiss();
                            //加载数据框
                            ProgressDialogUtil.getInstance().showDialog(getContext());
                            // position is the row tapped when the dialog opened; the presenter
                            // hands it back to onDeleteCommentSuccess, which uses it to find the
                            // comment's id.
                            commentPresenter.deleteComment(commentEntityList.get(position).getId(), position);
                        }
                    }).setPositiveButtonColor(Color.parseColor("#BC4A36")).setNegativeButton("取消", null);
        }
        else
        {
            // Only non-empty picture URLs are collected, in the order picUrl then picUrl1.
            List<String> urls = new ArrayList<>();
            CommentEntity commentEntity = commentEntityList.get(position);
            if (StringUtil.isNotEmpty(commentEntity.getPicUrl()))
            {
                urls.add(commentEntity.getPicUrl());
            }
            if (StringUtil.isNotEmpty(commentEntity.getPicUrl1()))
            {
                urls.add(commentEntity.getPicUrl1());
            }
            // image1_iv opens the preview at index 0; any other picture view opens it at index 1.
            if (view.getId() == R.id.image1_iv)
            {
                CommentImagePreviewActivity.launch(getContext(), urls, 0);
            }
            else
            {
                CommentImagePreviewActivity.launch(getContext(), urls, 1);
            }
        }
    }

    @Override
    public void refresh()
    {
        // Clearing and notifying before the request empties the screen at once, so the page-1
        // response is appended to an empty list.
        page = 1;
        isRefresh = true;
        commentEntityList.clear();
        commentItemAdapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void loadMore()
    {
        // Example with pageSize 20 and totalCount 45: after pages 1 and 2 the list holds 40, so
        // page 3 is requested; once it holds 45 the else branch ends loading.
        if (totalCount > commentEntityList.size())
        {
            isRefresh = false;
            // page is raised before the request and rolled back on failure, so a retry asks for
            // the same page.
            page++;
            initData();
        }
        else
        {
            refreshLayout.finishLoadMore();
            ToastUtil.showError(getContext(), "没有更多评论了");
        }
    }

    @Override
    public void onGetCommentListSuccess(CommentListResult commentListResult)
    {
        // Both indicators are finished because this one callback serves refresh and load-more
        // alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only a first-page response updates totalCount; load-more responses are appended without
        // changing it.
        if (isRefresh)
        {
            totalCount = commentListResult.getTotalCount();
        }
        commentEntityList.addAll(commentListResult.getPageList());
        commentItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCommentListFailure(String message)
    {
        // Only a load-more advanced page, so only then is it stepped back.
        if (!isRefresh)
        {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDeleteCommentSuccess(int position)
    {
        // Closes the progress dialog opened when the delete was confirmed. The row is not removed
        // here; it goes when the DeleteComment event posted below reaches deleteComment, and every
        // other subscriber on the bus receives it too.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(getContext(), "删除成功");

        //发送EventBus，告知删除评论
        EventBus.getDefault().post(new DeleteComment(commentEntityList.get(position).getId()));
    }

    /**
     * 删除评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(DeleteComment deleteComment)
    {
        // Ids are compared ignoring case; each matching row is removed and reported to the adapter
        // by its index.
        for (int i = 0; i < commentEntityList.size(); i++)
        {
            if (commentEntityList.get(i).getId().equalsIgnoreCase(deleteComment.getId()))
            {
                commentEntityList.remove(i);
                commentItemAdapter.notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void onDeleteCommentFailure(String errorMessage)
    {
        ProgressDialogUtil.dismissDialog();
        ToastUtil.showError(getContext(), errorMessage);
    }

    /**
     * 通过反射设置是否允许下拉刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canRefresh(CanRefreshPullToRefresh canFresh)
    {
        try
        {
            // Writes PullToRefreshLayout's private canRefresh field directly; if the field is
            // missing or not writable the exception is only printed and the setting stays as it
            // was.
            Field field = PullToRefreshLayout.class.getDeclaredField("canRefresh");
            field.setAccessible(true);
            field.set(refreshLayout, canFresh.isCanRefresh());
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射设置是否允许加载更多
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canLoadMore(CanLoadMorePullToRefresh canLoadMore)
    {
        try
        {
            // Same technique as canRefresh, applied to the canLoadMore field; this is how
            // load-more can be enabled after initView turned it off.
            Field field = PullToRefreshLayout.class.getDeclaredField("canLoadMore");
            field.setAccessible(true);
            field.set(refreshLayout, canLoadMore.isCanLoadMore());
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Unregistering here pairs with the register in onCreateView, so a view created again can
        // register without EventBus rejecting a duplicate registration.
        super.onDestroyView();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }
}
