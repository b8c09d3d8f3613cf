/*
 * Binds one comment entry to a recycled list row: a circle-cropped avatar, the buyer name, the
 * creation time formatted by DateUtil, the star count, the text, up to two pictures, and a delete
 * area. Each branch resets the state it touches by clearing images, emptying text or hiding views,
 * so a row reused for another entry keeps nothing from the previous one. Clicks on both pictures
 * and the delete area are registered with the base adapter, which reports them to the
 * item-child-click listener the host sets.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.DateUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.CommentEntity;
import com.bralanix.customermodule.R;

import java.util.List;

public class CommentItemAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    private Context context;

    public CommentItemAdapter(Context context, int layoutResId, @Nullable List<CommentEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {

        ImageView userIconIv = helper.getView(R.id.user_icon_iv);
        if (StringUtil.isNotEmpty(item.getBuyerHeadPic())) {
            Glide.with(context).load(item.getBuyerHeadPic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userIconIv);
        } else {
            // Clearing cancels any pending Glide load for this recycled view, so an earlier
            // entry's avatar cannot arrive after the drawable is set to null.
            Glide.with(context).clear(userIconIv);
            userIconIv.setImageDrawable(null);
        }
        // With an empty name the recycled view's name text is cleared.
        if (StringUtil.isNotEmpty(item.getBuyerName())) {
            helper.setText(R.id.user_name_tv, item.getBuyerName());
        } else {
            helper.setText(R.id.user_name_tv, "");
        }
        helper.setText(R.id.commodity_date_tv, DateUtil.showTimeText(item.getGmtCreate()));

        // Appending "" turns the star number into text; BaseViewHolder.setText with a bare int
        // would read it as a string resource id.
        helper.setText(R.id.star_tv, item.getStar() + "");

        helper.setText(R.id.comment_content_tv, item.getComment());

        ImageView image1 = helper.getView(R.id.image1_iv);
        ImageView image2 = helper.getView(R.id.image2_iv);

        // Pictures show only when the flag is exactly 1, and the first non-empty URL always fills
        // image1. For example, an empty picUrl with a set picUrl1 puts picUrl1 in image1 and hides
        // image2; with both set, each goes to its own view.
        if (item.getIsPic() == 1) {
            if (StringUtil.isNotEmpty(item.getPicUrl())) {
                image1.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getPicUrl()).into(image1);
                if (StringUtil.isNotEmpty(item.getPicUrl1())) {
                    image2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(item.getPicUrl1()).into(image2);

                } else {
                    image2.setVisibility(View.GONE);
                }
            } else if (StringUtil.isNotEmpty(item.getPicUrl1())) {
                image1.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getPicUrl1()).into(image1);
                image2.setVisibility(View.GONE);
            } else {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }
        } else {
            image1.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
        }
        RelativeLayout deleteCommentRl = helper.getView(R.id.delete_comment_rl);
        // Only a value of exactly 1 shows the delete area; any other value hides it.
        if (item.getIsMyself() == 1) {
            deleteCommentRl.setVisibility(View.VISIBLE);
        } else {
            deleteCommentRl.setVisibility(View.GONE);
        }
        // Registered on every bind, even when a view is hidden, so the host gets clicks only from
        // views that are visible.
        helper.addOnClickListener(R.id.image1_iv);
        helper.addOnClickListener(R.id.image2_iv);
        helper.addOnClickListener(R.id.delete_comment_rl);
    }
}
