/*
 * Builds and shows a loading dialog from a layout with a Lottie animation, then returns it so the
 * caller can dismiss it. The two shorter overloads forward to the four-argument one; by default
 * the dialog is compact and wraps its content.
 */
package com.health.internethospital.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.health.internethospital.R;

public class LoadingDialog {
	public static Dialog show(Context context) {
		return show(context, false, false, null);
	}

	public static Dialog show(Context context, boolean isFull, String loadingText) {
		return show(context, isFull, false, loadingText);
	}

	public static Dialog show(Context context, boolean isFull, boolean cancel, String loadingText) {
		// isFull picks both the full-screen style and the match-parent size. Only then is the
		// bottom text shown, and only when loadingText is not empty.
		Dialog dialog = new Dialog(context, isFull ? R.style.Dialog_Bg : R.style.Dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null);
		LottieAnimationView loadImg = view.findViewById(R.id.iv_loading);
		dialog.setContentView(view, isFull ? new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) :
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// cancel controls only touches outside the dialog; the back key keeps Dialog's default
		// behaviour.
		dialog.setCanceledOnTouchOutside(cancel);
		if (isFull) {
			TextView tv = (TextView) view.findViewById(R.id.bottom_txt);
			tv.setVisibility(!TextUtils.isEmpty(loadingText) ? View.VISIBLE : View.GONE);
			if (!TextUtils.isEmpty(loadingText)) {
				tv.setText(loadingText);
			}
		}
		dialog.show();
		return dialog;
	}
}
