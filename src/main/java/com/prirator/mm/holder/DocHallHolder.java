/*
 * Shows a FamousDoc row as just its logo image, loaded from getTzLogo() through the shared
 * BitmapUtils.
 */
package com.prirator.mm.holder;

import android.view.View;
import android.widget.ImageView;

import com.ixnetia.sts.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.FamousDoc;
import com.lidroid.xutils.BitmapUtils;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class DocHallHolder extends TzjViewHolder<FamousDoc> {

    private ImageView image;
    private BitmapUtils bitmapUtils;

    public DocHallHolder(View itemView) {
        super(itemView);
        image = bind(R.id.image);
        bitmapUtils = BitmapHelpUtil.getBitmapUtils();
    }

    @Override
    public void onBind(TzjAdapter adapter, FamousDoc famousDoc, int position) {
        // super.onBind is not called here, so only the image is set for each bind.
        bitmapUtils.display(image,famousDoc.getTzLogo());
    }
}
