/*
 * Opens the Umeng share panel for the SINA, WEIXIN_CIRCLE and WEIXIN platforms with a title, text,
 * an optional image and an optional web link. The image, title and content accept several types
 * and are resolved before the ShareAction is built. Sharing starts only when the context is an
 * Activity. The result, error and cancel callbacks show a toast first and then forward to the
 * optional listener.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareUtil {
	/**
	 * The body is empty, so this has no effect.
	 */
	public static void submitPrivacyGrantResult(boolean granted) { }

	/**
	 * @param ctx
	 * @param url
	 * @param image 可以是 path/url/资源id/bitmap 用String/Integer/Bitmap 区分
	 * @param titleid 可以是string 也可以是R.string
	 * @param contentid 可以是string 也可以是R.string
	 * @param listener 回调
	 */
	public static void share(
			Context ctx,
			String url,
			Object image,
			Object titleid,
			Object contentid,
			UMShareListener listener
	) {
		// A String starting with "http" is loaded as a URL and any other String as a local file
		// path. An Integer is a resource id and a Bitmap is used directly; null or any other type
		// leaves no image.
		UMImage umImage = null;
		if (image != null && image instanceof String) {
			String imageurl = (String) image;
			if (imageurl.startsWith("http")) {
				umImage = new UMImage(ctx, imageurl);
			} else {
				umImage = new UMImage(ctx, new File(imageurl));//本地文件类型
			}
		} else if (image != null && image instanceof Integer) {
			umImage = new UMImage(ctx, (int)image);
		} else if (image != null && image instanceof Bitmap) {
			umImage = new UMImage(ctx, (Bitmap)image);
		}
		if (umImage != null) {
			// The second compressStyle assignment replaces the first, so the style ends up as
			// QUALITY.
			umImage.compressFormat = Bitmap.CompressFormat.JPEG;
			umImage.compressStyle = UMImage.CompressStyle.SCALE;
			umImage.compressStyle = UMImage.CompressStyle.QUALITY;
		}
		// Integer ids are turned into strings. Title and content are later cast to String, so any
		// other non-null type throws ClassCastException.
		if (titleid != null && titleid instanceof Integer) {
			titleid = ctx.getResources().getString((Integer) titleid);
		}
		if (contentid != null && contentid instanceof Integer) {
			contentid = ctx.getResources().getString((Integer) contentid);
		}
		// Content is cut to its first 2000 characters.
		if (contentid != null && ((String)contentid).length() > 2000) {
			contentid = ((String) contentid).substring(0, 2000);
		}

		UMWeb web = null;
		// A web card is added only for a non-empty url, carrying the title, the image as thumbnail
		// and the content as description.
		if (!TextUtils.isEmpty(url)) {
			web = new UMWeb(url);
			web.setTitle(((String) titleid));//标题
			web.setThumb(umImage);  //缩略图
			web.setDescription(((String) contentid));//描述
		}

		if (ctx == null) return;
		// Any other kind of context returns here without opening anything.
		if(ctx instanceof Activity) {//必须是Activity才能正常分享
			ShareAction action = new ShareAction((Activity) ctx)
				.withSubject(((String) titleid))
				.withText(((String) contentid))
				.withFollow(url);
			if (umImage != null) {
				action.withMedia(umImage);
			}
			if (web != null) {
				action.withMedia(web);
			}
			action.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE,
					SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {
					if (listener!=null) {
						listener.onStart(share_media);
					}
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					// Toasts appear whether or not a listener was given; onStart shows none.
					Toast.makeText(ctx, "分享成功", Toast.LENGTH_LONG).show();
					if (listener!=null) {
						listener.onResult(share_media);
					}
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					Toast.makeText(ctx, "分享出错：" + throwable, Toast.LENGTH_LONG).show();
					if (listener!=null) {
						listener.onError(share_media,throwable);
					}
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					Toast.makeText(ctx, "分享取消了", Toast.LENGTH_LONG).show();
					if (listener!=null) {
						listener.onCancel(share_media);
					}
				}
			}).open();
		}
	}

	public static void share(
			Context ctx,
			String url,
			Object image,
			Object titleid,
			Object contentid
	) {
		// Passes a null listener, so only the toasts report the outcome.
		share(ctx,url,image,titleid,contentid,null);
	}
}
