/*
 * Renders an IconManage row: the icon's title and URL image, an action button whose image and
 * visibility follow the three-state isMine flag, and a "new" marker that depends on the button.
 * Clicks on the button go through the base holder with the row position.
 */
package com.prirator.mm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.lidroid.xutils.BitmapUtils;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class ModuleManageHolder extends TzjViewHolder<IconManage> {

    private ImageView ico;
    private TextView text;
    private View viewIsNew;

    private ImageView action;
    private BitmapUtils bitmapUtils;

    public ModuleManageHolder(View itemView) {
        super(itemView);
        action = bind(R.id.action);
        ico = bind(R.id.ico);
        text = bind(com.ixnetia.sts.R.id.text);
        viewIsNew = bind(R.id.view_is_new);
        bitmapUtils = BitmapHelpUtil.getBitmapUtils();

    }

    @Override
    public void onBind(TzjAdapter adapter, IconManage iconManage, int position) {
        // super.onBind is not called. The image is always loaded from the URL, with no check for a
        // bundled resource id.
        text.setText(iconManage.getIcon().getTitle());
        bitmapUtils.display(ico, iconManage.getIcon().getIconUrl());
        // A null flag hides the button. true shows module_del and false shows module_add.
        if (iconManage.getMine() != null) {
            action.setVisibility(View.VISIBLE);
            if (iconManage.getMine()) {
                action.setImageResource(R.drawable.module_del);
            } else {
                action.setImageResource(R.drawable.module_add);
            }
        } else {
            // The button is set INVISIBLE (not GONE), which is the exact state the marker check
            // below tests.
            action.setVisibility(View.INVISIBLE);
        }

        // The new marker is set only when the action button is hidden; otherwise it is
        // hidden.
        if (action.getVisibility() == View.INVISIBLE) {
            viewIsNew.setVisibility("1".equals(iconManage.getIcon().getIsNew()) ? View.VISIBLE : View.GONE);
        } else {
            viewIsNew.setVisibility(View.GONE);
        }

        // The listener is set again on every bind, so the position it reports matches the row
        // currently shown.
        setOnClickListener(action, position);
    }
}
