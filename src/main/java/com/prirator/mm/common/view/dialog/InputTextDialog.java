/*
 * Single-field text editor dialog with a title, a cancel view and a confirm view. Confirm passes
 * the edited text to the inherited listener through the clicked view's tag. Every click routed to
 * onClick closes the dialog.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.medical.R;

public class InputTextDialog extends  BaseDialog {
	private EditText et;
	private View mCancle;
	private View mAscertain;
	private TextView mTitle;
	private String title;
	private String content;

	public InputTextDialog(Context context, String title) {
		this(context, title, "");
	}


	public InputTextDialog(Context context, String title, String content) {
		super(context);
		this.title = title;
		this.content = content;
		init();
	}

	@Override
	protected void init() {
		super.init();
		// Resize mode shrinks the window above the soft keyboard so the field stays visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mRoot = View.inflate(getContext(),R.layout.view_dia_illness_old_describe,null);
		setContentView(mRoot);
		mCancle = mRoot.findViewById(com.cynerio.newlib.R.id.textView1);
		mTitle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView2);
		mAscertain = mRoot.findViewById(com.cynerio.newlib.R.id.textView3);
		et = (EditText) mRoot.findViewById(R.id.editText1);

		mTitle.setText(title);
		et.setText(content);

		mCancle.setOnClickListener(this);
		mAscertain.setOnClickListener(this);
		// 光标
		CharSequence cs = et.getText();
		// Moves the cursor to the end of the prefilled text by collapsing the selection there.
		if (cs instanceof Spannable) {
			Spannable spanText = (Spannable) cs;
			Selection.setSelection(spanText, cs.length());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == com.cynerio.newlib.R.id.textView3){
			v.setTag(et.getText().toString());
			if(listener != null) {
				listener.onClick(v);
			}
		}
		// Runs for cancel and confirm alike, after the listener has been called on confirm.
		dismiss();
	}

}
