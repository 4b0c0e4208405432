/*
 * Shows an Icon entry as a title, a "new" marker and an image. The image comes either from a
 * bundled drawable or from a URL.
 */
package com.prirator.mm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.Icon;
import com.lidroid.xutils.BitmapUtils;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class IconHolder extends TzjViewHolder<Icon> {
    private ImageView ico;
    private TextView text;
    private View viewIsNew;
    /**
     * The field initializer runs before the constructor body. Failed loads fall back to
     * default_ico.
     */
    private BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.default_ico);

    public IconHolder(View itemView) {
        super(itemView);
        ico = bind(R.id.ico);
        // The text id comes from com.ixnetia.sts.R, not this module's R.
        text = bind(com.ixnetia.sts.R.id.text);
        viewIsNew = bind(R.id.view_is_new);
    }

    @Override
    public void onBind(TzjAdapter adapter, Icon icon, int position) {
        super.onBind(adapter, icon, position);
        text.setText(icon.getTitle());
        // INVISIBLE rather than GONE, so the marker's space is kept and the layout does not shift
        // between rows.
        viewIsNew.setVisibility("1".equals(icon.getIsNew()) ? View.VISIBLE : View.INVISIBLE);
        // An icon resource id of 0 means there is no bundled drawable, so the image is loaded from
        // getIconUrl(). Any non-zero id is displayed directly.
        if(icon.getIcon()==0){
            bitmapUtils.display(ico, icon.getIconUrl());
        }else{
            bitmapUtils.display(ico, icon.getIcon());
        }
    }
}
