/*
 * A modal prompt dialog whose style, layout and view ids are all looked up by name in the host
 * application's package. Text and listeners may be set before or after the dialog is created: each
 * setter stores its value and calls refresh, which applies values only once onCreate has found the
 * views. The No button is shown or removed once, in onCreate, according to the constructor flag.
 */
package tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 提示对话框：一条消息，确认按钮，可选的取消按钮。布局与样式按名称在宿主包中查找
 */
public class SelfDialogs extends Dialog {
	private boolean mShowNo;
	private TextView mMessageView, mYesView, mNoView;
	private String mMessage, mYesText, mNoText;
	private onYesOnclickListener mYesListener;
	private onNoOnclickListener mNoListener;

	public interface onYesOnclickListener {
		void onYesClick();
	}

	public interface onNoOnclickListener {
		void onNoClick();
	}

	public SelfDialogs(Context context, boolean showNo) {
		// The style is resolved by name at runtime; getIdentifier yields 0 when the host package
		// has no such resource.
		super(context, context.getResources().getIdentifier("wr_common_dialog", "style", context.getPackageName()));
		this.mShowNo = showNo;
		// Neither a back press nor an outside touch closes the dialog, and the button handlers
		// only forward to the listeners, so it stays open until some code dismisses it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		setContentView(context.getResources().getIdentifier("wr_self_dialog", "layout", context.getPackageName()));
		mMessageView = (TextView) findViewById(id("wr_dialog_message"));
		mYesView = (TextView) findViewById(id("wr_dialog_yes"));
		mNoView = (TextView) findViewById(id("wr_dialog_no"));
		mYesView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click with no listener set does nothing.
				if (mYesListener != null) {
					mYesListener.onYesClick();
				}
			}
		});
		mNoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNoListener != null) {
					mNoListener.onNoClick();
				}
			}
		});
		mNoView.setVisibility(mShowNo ? View.VISIBLE : View.GONE);
		// Applies any text set before the dialog was created, since those setters ran while the
		// views were still null.
		refresh();
	}

	private int id(String name) {
		return getContext().getResources().getIdentifier(name, "id", getContext().getPackageName());
	}

	private void refresh() {
		// Before onCreate the views are not found yet; the stored values are applied later by the
		// call at the end of onCreate.
		if (mMessageView == null) {
			return;
		}
		mMessageView.setText(mMessage);
		// A null button text keeps the layout's own label, whereas a null message clears the
		// message view.
		if (mYesText != null) {
			mYesView.setText(mYesText);
		}
		if (mNoText != null) {
			mNoView.setText(mNoText);
		}
	}

	public void setMessage(String message) {
		this.mMessage = message;
		refresh();
	}

	public void setYesOnclickListener(String text, onYesOnclickListener listener) {
		this.mYesText = text;
		this.mYesListener = listener;
		refresh();
	}

	public void setNoOnclickListener(String text, onNoOnclickListener listener) {
		this.mNoText = text;
		this.mNoListener = listener;
		refresh();
	}
}
