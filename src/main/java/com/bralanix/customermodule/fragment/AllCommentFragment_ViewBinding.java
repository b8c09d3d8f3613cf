/*
 * Connects AllCommentFragment's recyclerView and refreshLayout fields to the views with matching
 * ids in an inflated layout, failing at once if either is absent or of the wrong type, and clears
 * both fields again on unbind.
 */
package com.bralanix.customermodule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.bralanix.customermodule.R;

public class AllCommentFragment_ViewBinding implements Unbinder
{
    private AllCommentFragment target;

    @UiThread
    public AllCommentFragment_ViewBinding(AllCommentFragment target, View source)
    {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_comment_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.all_comment_refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AllCommentFragment target = this.target;
        // unbind may run only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
