/*
 * Binds each ShopType to a recommendation row: the name and description go into two text views,
 * and the icon URL, when present, is loaded into an image view with rounded corners. When the icon
 * is empty, the image view is cleared so that a recycled row does not keep the picture from the
 * item it showed before.
 */
package com.bralanix.customermodule.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanix.basecommonlibrary.util.DimensionUtil;
import com.bralanix.basecommonlibrary.util.StringUtil;
import com.bralanix.cjsbasebusinesslibrary.entity.customer.ShopType;
import com.bralanix.customermodule.R;
import com.bralanix.uilibrary.widget.GlideRoundTransform;

import java.util.List;

/**
* 类描述：商铺分类适配器
*/
public class ShopRecommendAdapter extends BaseQuickAdapter<ShopType, BaseViewHolder> {

    private Context context;

    public ShopRecommendAdapter(Context context, int layoutResId, @Nullable List<ShopType> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopType item) {
        helper.setText(R.id.title_tv, item.getName());
        helper.setText(R.id.content_tv, item.getDescribe());
        ImageView imageIv = helper.getView(R.id.image_iv);
        // The corner radius is 10dp converted to pixels for this device's density. A new transform
        // is built on every bind.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, DimensionUtil.dp2px(context, 10.0f));
        // Every load is resized to 1000x500 and skips Glide's disk cache, so a row that is bound
        // again fetches the image again unless the memory cache still holds it.
        RequestOptions options = new RequestOptions()
                .override(1000, 500)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(glideRoundTransform);
        if (StringUtil.isNotEmpty(item.getIcon())) {
            Glide.with(context)
                    .load(item.getIcon())
                    .apply(options)
                    .into(imageIv);
        } else {
            // Clearing cancels any pending Glide request on this recycled view before its drawable
            // is removed, so a load started for an earlier item cannot finish into this row.
            Glide.with(context).clear(imageIv);
            imageIv.setImageDrawable(null);
        }
    }
}
