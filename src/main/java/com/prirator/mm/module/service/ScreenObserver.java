/*
 * Watches a media URI and, on each change, queries images in the "Screenshots" bucket, newest
 * first by date taken. The first file modified within the last five seconds opens a share dialog.
 * Older shots in the bucket are ignored. The dialog is cached and shown again until a dismiss
 * listener is set on it, which clears the cache so the next screenshot builds a new one.
 */
package com.prirator.mm.module.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.prirator.mm.common.view.dialog.ScreenShareDia;

import java.io.File;

public class ScreenObserver extends ContentObserver {

	private Context ctx;
	private Dialog dialog;

	public ScreenObserver(Context context) {
		// new Handler() binds to the looper of the constructing thread, so onChange callbacks run
		// there, and that thread must have a looper.
		super(new Handler());
		ctx = context;
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		super.onChange(selfChange, uri);
		try {
			Cursor cursor = ctx.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA },
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?",
					new String[] { "Screenshots" },
					MediaStore.Images.Media.DATE_TAKEN + " DESC");
			if (cursor == null) {
				return;
			}
			try {
				while (cursor.moveToNext()) {
					File file = new File(cursor.getString(0));
					if (System.currentTimeMillis() - file.lastModified() <= (5 * 1000)) {
						this.onCallBack(file);
						return;
					}
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onCallBack(File source) {
		if (this.dialog == null) {
			this.dialog = new ScreenShareDia(this.ctx, source) {
				@Override
				public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
					super.setOnDismissListener(listener);
					ScreenObserver.this.dialog = null;
				}
			};
		}
		this.dialog.show();
	}
}
