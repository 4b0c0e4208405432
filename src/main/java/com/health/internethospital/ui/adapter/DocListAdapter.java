/*
 * Fills a doctor list row from an Expert: name, level, hospital and department text, plus a photo
 * loaded with Glide. The shared getOptions supplies the loading and failure images for that photo.
 */
package com.health.internethospital.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.internethospital.R;
import com.health.internethospital.entity.Expert;

public class DocListAdapter extends BaseQuickAdapter<Expert, BaseViewHolder> {

    private Context context;

    public DocListAdapter(Context context) {
        super(R.layout.view_item_doc_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Expert item) {
        helper.setText(R.id.tv_doctor_name, item.getDocName());
        helper.setText(R.id.tv_doc_header, item.getDocLevel());
        helper.setText(R.id.tv_hos_name, item.getHosName());
        helper.setText(R.id.tv_dep_name, item.getDepName());
        // The photo source is whatever getDocImg returns. While loading, the preload image shows;
        // on failure, the rectangular doctor icon is shown instead.
        Glide.with(context).load(item.getDocImg()).apply(getOptions()).into(((ImageView) helper.getView(R.id.iv_doctor_image)));
    }

    /**
     * The options are rebuilt for each bind and are not cached in a field.
     */
    private RequestOptions getOptions() {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_doc_rectangle)
                .placeholder(R.mipmap.image_preload)
                .centerCrop();
        return options;
    }

}
