/*
 * Shows a preview of an image file with three share targets and a cancel entry. The constructor
 * stores the context and the file before it calls init. init inflates the layout, loads the file's
 * absolute path into the preview through the BitmapUtils instance, and sends all four clicks to
 * onClick. Every click closes the dialog, and only the three share views go on to ShareUtil.share
 * with the file path.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.ShareUtil;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * 图片分享对话框
 */
public class ScreenShareDia extends BaseDialog {

    private Context ctx;
    private File file;
    private BitmapUtils bitmapUtil;
    private ImageView imageView;

    private TextView wx;
    private TextView pyq;
    private TextView sina;
    private TextView cancle;


    public ScreenShareDia(Context ctx, File file) {
        super(ctx);
        this.ctx = ctx;
        // file must be set before init runs, because init reads its absolute path to load the
        // preview.
        this.file = file;
        init();
    }

    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.dialog_screen_share_dialog, null);

        imageView = (ImageView) mRoot.findViewById(R.id.imageView);
        wx = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.share_wechat);
        pyq = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.share_pyq);
        sina = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.share_sina);
        cancle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.tv_cancel);

        // The image is loaded by path through the helper's BitmapUtils rather than decoded here.
        bitmapUtil = BitmapHelpUtil.getBitmapUtils(getContext());
        bitmapUtil.display(imageView, file.getAbsolutePath());

        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        sina.setOnClickListener(this);
        cancle.setOnClickListener(this);
        setContentView(mRoot);
    }


    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the dialog is already closing when sharing starts.
        dismiss();
        // type stays null for the cancel view, so cancel only dismisses.
        SHARE_MEDIA type = null;
		if (view.getId() == com.cynerio.newlib.R.id.share_wechat) {
			type = SHARE_MEDIA.WEIXIN;
		} else if (view.getId() == com.cynerio.newlib.R.id.share_pyq) {
			type = SHARE_MEDIA.WEIXIN_CIRCLE;
		} else if (view.getId() == com.cynerio.newlib.R.id.share_sina) {
			type = SHARE_MEDIA.SINA;
		}
        if(type != null){
            ShareUtil.share(ctx, null, file.getAbsolutePath(), "", "");
        }
    }
}
