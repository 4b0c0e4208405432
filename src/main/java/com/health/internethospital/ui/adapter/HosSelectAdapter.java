/*
 * Fills a hospital selection row with the hospital's name and an image loaded by Glide, using a
 * hospital icon as the failure image.
 */
package com.health.internethospital.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.internethospital.R;
import com.health.internethospital.entity.Hos;

public class HosSelectAdapter extends BaseQuickAdapter<Hos, BaseViewHolder> {

    private Context mContext;

    public HosSelectAdapter(Context context) {
        super(R.layout.view_item_hos_select);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Hos item) {
        helper.setText(R.id.tv_hos_name, item.getHosName());
        Glide.with(mContext).load(item.getHosImg()).apply(getOptions()).into(((ImageView) helper.getView(R.id.iv_hos_img)));
    }

    /**
     * Builds new options on each bind: the preload image while loading, the hospital icon on
     * error, and center-crop scaling.
     */
    private RequestOptions getOptions() {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_hos_img)
                .placeholder(R.mipmap.image_preload)
                .centerCrop();
        return options;
    }
}
