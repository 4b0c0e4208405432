/*
 * Draws a vertical index strip of A to Z plus # and maps touches on it to letters. onDraw splits
 * the height into 27 equal slots and stores the start of the strip and its total height in static
 * fields, so every SideBar shares them. dispatchTouchEvent reads those fields to turn a touch y
 * into an index into b. While the finger is down, a changed index is sent to the listener, shown
 * in the optional TextView and highlighted on the next draw. Lifting the finger clears the choice,
 * hides the TextView and restores the background.
 */
package com.prirator.mm.common.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm_baseevent.R;

public class SideBar extends View {

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;//触摸监听
	/**
	 * onDraw divides the height by the literal 27, so this array must keep 27 entries for the
	 * drawn slots and the touch indices to line up.
	 */
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };//索引字母
	/**
	 * When true, the background after a touch ends is opaque white instead of transparent.
	 */
	private boolean colorFlag = false;
	/**
	 * Index into b of the highlighted letter, or -1 when no letter is chosen.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	private TextView mTextDialog;
	static int lettersListHeight;//字母的高度之和
	static int startHeight;//首字母开始位置高度
	private int textSize = 32;

	static int interval;//间隔大小

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	private void init(){
		// Sets the letter size to 12 dp in pixels, replacing the default of 32.
		textSize = AppUtil.dp2px(getContext(), 12);
	}

	public void setColorFlag(boolean flag) {
		this.colorFlag = flag;
	}

	/**
	 * 让侧边栏重新绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();// 获取高度
		int width = getWidth(); // 获取宽度
		interval = AppUtil.dip2px(getContext(), 3.0F);

		int letterHeight = height / 27 - interval;// 获取每一个字母的上下间隔

		//得到字母高度总和
		int lettersListHeight = (letterHeight + interval) * b.length;
		// Each slot, letter plus interval, is height/27, so 27 letters fit the view; e.g. height
		// 540, interval 6 gives slots of 20 and startHeight 0.
		startHeight = (height - lettersListHeight) / 2 ;
		// Excludes the last interval; in the example above it is 27 * 20 - 6 = 534, the span that
		// touch positions are scaled against.
		SideBar.lettersListHeight = (letterHeight + interval) * b.length - interval;

		for (int i = 0; i < b.length; i++) {
			// The paint is reset at the end of each pass, so colour, typeface, antialiasing and
			// size are set again for every letter.
			paint.setColor(getContext().getResources().getColor(R.color.theme_text_theme));
			if (colorFlag) {
				paint.setColor(getContext().getResources().getColor(R.color.theme_text_theme));
			}
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			if (i == choose) {// 选中的状态
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			// An empty entry stops the drawing of this letter and of every later letter.
			if(TextUtils.isEmpty(b[i]) ){
                return;
            }
            // x坐标等于中间-字符串宽度的一半.
			float x = width / 2 - paint.measureText(b[i]) / 2;
			// y is the text baseline, so it sits at the foot of the letter's part of slot i.
			float y = (letterHeight + interval) * i + startHeight + letterHeight;
			canvas.drawText(b[i], x, y, paint);
			paint.reset();// 重置画笔
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();// 点击y坐标
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// For example, with startHeight 0 and a total of 534, a touch at y 100 gives 100 / 534 *
		// 27 = 5.06, which becomes index 5, "F".
		final int c = (int) ((y - startHeight) / lettersListHeight * b.length);// 点击y坐标所占总高度的比例*b数组的长度就等于点击
                                                                            // b中的个数.

		switch (action) {
		// The finger was lifted: the highlight is cleared and the letter popup is hidden.
		case MotionEvent.ACTION_UP:
			if(colorFlag){
				setBackgroundDrawable(new ColorDrawable(0xffffffff));
			}else{
				setBackgroundDrawable(new ColorDrawable(0x00000000));
			}
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// Down, move and every other non-up action show the pressed background.
			setBackgroundResource(R.drawable.sidebar_background);
			// The listener fires only when the index changes, so moving within one slot does not
			// repeat it; an index outside b is ignored and leaves choose unchanged.
			if (oldChoose != c) {
				if (c >= 0 && c < b.length) {//安全检查
					if (listener != null) {
						listener.onTouchingLetterChanged(b[c]);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(b[c]);
						mTextDialog.setVisibility(View.VISIBLE);
					}

					choose = c;
					invalidate();
				}
			}

			break;
		}
		// Returns true for every action, so the event is marked as handled.
		return true;
	}

	/**
	 * 向外公开的方法
	 */
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/** 触摸监听  
	 *
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
	
}
