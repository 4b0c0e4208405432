/*
 * Shows a CmsItem in a list row, with its title in the text view and the image from its image path
 * in the image view, loaded through the shared BitmapUtils from BitmapHelpUtil.
 */
package com.prirator.mm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetia.sts.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.CmsItem;
import com.lidroid.xutils.BitmapUtils;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class CmsHolder extends TzjViewHolder<CmsItem> {

    private ImageView imageView;
    private TextView textView;
    private BitmapUtils bitmapUtils;


    public CmsHolder(View itemView) {
        super(itemView);
        imageView = bind(R.id.image);
        textView = bind(R.id.text);
        // The BitmapUtils is fetched once per holder and reused for every bind.
        bitmapUtils = BitmapHelpUtil.getBitmapUtils();
    }

    @Override
    public void onBind(TzjAdapter adapter, CmsItem item, int position) {
        super.onBind(adapter, item, position);
        textView.setText(item.getTitle());
        bitmapUtils.display(imageView,item.getImagePath());
    }
}
