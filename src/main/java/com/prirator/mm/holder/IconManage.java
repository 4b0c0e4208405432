/*
 * Wraps an Icon with an isMine flag as a list item that ModuleManageHolder renders, using
 * item_module_manage as both its layout and its view type.
 */
package com.prirator.mm.holder;

import com.prirator.medical.R;
import com.prirator.mm.entity.Icon;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class IconManage implements IViewType {

    private Icon icon;
    /**
     * Three states: true (already added), false (can be added), or null (no action shown), as read
     * by ModuleManageHolder.
     */
    private  Boolean isMine;

    public IconManage(Boolean isMine, Icon icon) {
        this.isMine = isMine;
        this.icon = icon;
    }

    public Boolean getMine() {
        return isMine;
    }

    public void setMine(Boolean mine) {
        isMine = mine;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public Class<? extends TzjViewHolder> holder() {
        return ModuleManageHolder.class;
    }

    @Override
    public int type() {
        // The layout id doubles as the view type value.
        return R.layout.item_module_manage;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof IconManage){
            IconManage manage = (IconManage)o;
            // Equality compares only the wrapped Icon; isMine is ignored, so one icon counts as
            // equal whichever flag it carries.
            return manage.getIcon().equals(getIcon());
        }
        // For other types, this falls back to Object identity.
        return super.equals(o);
    }
}
