/*
 * Article entry in a CMS list with id, image path and title. Through IViewType it tells the
 * RecyclerView adapter to inflate item_cms and bind it with CmsHolder.
 */
package com.prirator.mm.entity;

import com.prirator.medical.R;
import com.prirator.mm.holder.CmsHolder;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.io.Serializable;
import java.util.List;


public class CmsItem implements Serializable, IViewType {
    private String id;
    private String imagePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    private String title;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int type() {
        // The layout resource id doubles as the view type, so all CmsItem rows share one view
        // type.
        return R.layout.item_cms;
    }

    @Override
    public Class<? extends TzjViewHolder> holder() {
        return CmsHolder.class;
    }
}
