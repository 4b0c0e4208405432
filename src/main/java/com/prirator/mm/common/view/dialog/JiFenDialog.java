/*
 * Briefly shows "积分+" followed by code in a wrap-content dialog that cannot be canceled and closes
 * itself after two seconds. Every dismissal calls the listener passed in, with a null view, so the
 * caller can continue once the dialog is gone. show does nothing when the context is a destroyed
 * Activity.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.medical.R;

public class JiFenDialog extends BaseDialog {
	private TextView mTv;
	/**
	 * Number appended to the label, e.g. 5 gives "积分+5".
	 */
	private int code;
	private View.OnClickListener listener;

	public JiFenDialog(Context context,int code,View.OnClickListener listener) {
		super(context);
		this.code = code;
		this.listener = listener;
		init();
	}

	@Override
	protected void init() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0,0);
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		window.setAttributes(lp);
		clearBack();
		// Back presses cannot close it; the timer or an explicit dismiss does.
		setCancelable(false);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(listener != null) {
					// The argument is null, so the listener must not use its view.
					listener.onClick(null);
				}
			}
		});
		mRoot = View.inflate(getContext(),R.layout.view_dia_add_jifen,null);
		setContentView(mRoot);
		mTv = (TextView) mRoot.findViewById(com.ixnetia.sts.R.id.text);
		mTv.setText("积分+" + code);
		//定时消失
		mRoot.postDelayed(new Runnable() {
			// The close is posted on the root view 2000 ms after init, which runs in the
			// constructor, not after show.
			@Override
			public void run() {
				dismiss();
			}
		}, 2000);
	}

	@Override
	public void show() {
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			// isDestroyed exists only from API 17, so older devices skip the check and show
			// directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// A destroyed Activity can no longer host the window, so the call returns quietly.
				if (activity.isDestroyed()) {
					return;
				}
			}
		}
		super.show();
	}
}
