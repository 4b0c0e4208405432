/*
 * Displays a description that collapses to two lines, with a toggle label that expands or
 * collapses it. setDesc and clicks on the toggle clear flag and request a layout. onLayout then
 * applies the pending state once and flips mState, so mState holds the action the next pass will
 * take rather than what is shown. Trace for a five-line text: setDesc sets SPREAD, and layout
 * limits it to 2 lines with "展开" and a down arrow, leaving SHRINKUP. A click then shows all lines
 * with "收起" and an up arrow, leaving SPREAD.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;

/**
 * 带有展开更多功能的TextView
 */

public class NewTextView extends LinearLayout implements View.OnClickListener {
	/**
	 * 无扩展
	 */
	private static final int COLLAPSIBLE_STATE_NONE = 0;
	private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
	private static final int COLLAPSIBLE_STATE_SPREAD = 2;

	/**
	 * This is both the collapsed height and the threshold above which the toggle is shown.
	 */
	private static final int DEFAULT_MAX_LINE_COUNT = 2;
	private TextView desc;
	private TextView descOp;
	private int mState;
	/**
	 * Set after onLayout has applied a state, so later layout passes don't toggle again until
	 * setDesc or a click clears it.
	 */
	private boolean flag;
	private String shrinkup = "收起";
	private String spread = "展开";

	public NewTextView(Context context) {
		this(context, null);
	}

	public NewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = inflate(context, R.layout.view_new_textview, this);
		v.setPadding(0, -1, 0, 0);
		desc = (TextView) findViewById(R.id.desc_tv);
		descOp = (TextView) findViewById(R.id.desc_op_tv);
		descOp.setOnClickListener(this);
	}

	public final void setDesc(CharSequence text, TextView.BufferType type) {
		desc.setText(text, type);
		// Resetting to SPREAD makes new long text start collapsed on the next layout.
		mState = COLLAPSIBLE_STATE_SPREAD;
		flag = false;
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		flag = false;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (flag) {
			return;
		}
		flag = true;
		// Text that fits in two lines needs no toggle. Allowing three lines with end ellipsis
		// leaves it untruncated.
		if (desc.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
			mState = COLLAPSIBLE_STATE_NONE;
			descOp.setVisibility(GONE);
			desc.setMaxLines(DEFAULT_MAX_LINE_COUNT + 1);
			desc.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			// SPREAD here means collapse now: limit the lines, offer "展开" and switch to SHRINKUP.
			if (mState == COLLAPSIBLE_STATE_SPREAD) {
				desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
				descOp.setVisibility(VISIBLE);
				descOp.setText(this.spread);
				Drawable d = AppUtil.getDrawable(getContext(), R.drawable.arrow_down);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				descOp.setCompoundDrawables(null, null, d, null);
				mState = COLLAPSIBLE_STATE_SHRINKUP;
			} else {
				// SHRINKUP means expand now: remove the line limit, offer "收起" and switch back to
				// SPREAD.
				if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
					desc.setMaxLines(Integer.MAX_VALUE);
					descOp.setVisibility(VISIBLE);
					descOp.setText(this.shrinkup);
					Drawable d = AppUtil.getDrawable(getContext(), R.drawable.arrow_up);
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					descOp.setCompoundDrawables(null, null, d, null);
					mState = COLLAPSIBLE_STATE_SPREAD;
				}
			}
		}
	}

	/**
	 * Performs the same flip as the long-text branch of onLayout, without the line-count check or
	 * the flag gate.
	 */
	class InnerRunnable implements Runnable {

		@Override
		public void run() {
			if (mState == COLLAPSIBLE_STATE_SPREAD) {
				desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
				descOp.setVisibility(VISIBLE);
				descOp.setText(spread);
				Drawable d = AppUtil.getDrawable(getContext(), R.drawable.arrow_down);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				descOp.setCompoundDrawables(null, null, d, null);
				mState = COLLAPSIBLE_STATE_SHRINKUP;
			} else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
				desc.setMaxLines(Integer.MAX_VALUE);
				descOp.setVisibility(VISIBLE);
				descOp.setText(shrinkup);
				Drawable d = AppUtil.getDrawable(getContext(), R.drawable.arrow_up);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				descOp.setCompoundDrawables(null, null, d, null);
				mState = COLLAPSIBLE_STATE_SPREAD;
			}
		}
    }
}
