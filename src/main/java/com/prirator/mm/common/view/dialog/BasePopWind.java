/*
 * Base view for popups: the LinearLayout itself becomes the content of a focusable, wrap-content
 * PopupWindow created in every constructor, and subclasses add their children in initView. Callers
 * show it at a gravity and offset over the hosting Activity's decor view, optionally closable by
 * outside touches, and may dim the Activity window while it is open. The context must be an
 * Activity, since showing and dimming cast it. setOnClickListener and setGravity are redirected:
 * they store a click listener for subclasses and the popup's placement, not their usual
 * LinearLayout meaning.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * BasePop
 * 
 */
public class BasePopWind extends LinearLayout implements View.OnClickListener {

    protected PopupWindow mPopupWindow;
    protected OnClickListener listener;

    private int gravity = Gravity.CENTER;
    private float backAlpha = 1.0f;

    public BasePopWind(Context context) {
        super(context);
        init();
    }

    public BasePopWind(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BasePopWind(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from the superclass constructor, so a subclass's initView executes before that
     * subclass's own field initializers and constructor body.
     */
    protected void init() {
        mPopupWindow = new PopupWindow(this,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setContentView(this);
        initView();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show(boolean canTouchOutside) {
        show(canTouchOutside, 0, 0);
    }

    public void show(boolean canTouchOutside, int x, int y) {
        // Outside touches are enabled together with a transparent background drawable.
        if (canTouchOutside) {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        mPopupWindow.setOutsideTouchable(canTouchOutside);
        show(x, y);
    }

    private void show(final int x, final int y) {
        final View parent = ((Activity) getContext()).getWindow().getDecorView();
        // Before the decor view is attached (no window token, e.g. while the Activity is still
        // being created), showing is posted to run after attachment; otherwise it shows at once.
        if (parent.getWindowToken() == null) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    setBackAlpha();
                    mPopupWindow.showAtLocation(parent, gravity, x, y);
                }
            });
        } else {
            setBackAlpha();
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Does nothing when not showing; a delayMillis of 0 or less closes the popup now, otherwise
     * the close is posted on this view.
     */
    public void dismiss(int delayMillis) {
        if (mPopupWindow.isShowing()) {
            if (delayMillis <= 0) {
                mPopupWindow.dismiss();
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                    }
                }, delayMillis);
            }
        }
    }

    /**
     * Window alpha used while the popup is shown; it takes effect at the next show.
     */
    public void setBackAlpha(float backAlpha) {
        this.backAlpha = backAlpha;
    }

    private void setBackAlpha() {
        WindowManager.LayoutParams layoutParams = ((Activity) getContext())
                .getWindow().getAttributes();
        // Acts only when the target differs from the current window alpha: with backAlpha 0.5 the
        // window drops to 0.5, and a dismiss listener restores 1.0. That listener replaces any
        // other dismiss listener on mPopupWindow.
        if (layoutParams.alpha != backAlpha) {
            layoutParams.alpha = backAlpha;
            ((Activity) getContext()).getWindow().setAttributes(
                    layoutParams);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams layoutParams = ((Activity) getContext())
                            .getWindow().getAttributes();
                        layoutParams.alpha = 1.0f;
                        ((Activity) getContext()).getWindow().setAttributes(
                                layoutParams);
                    
                }
            });
        }
    }

    /**
     * Hook for subclasses to inflate and bind their content; empty by default.
     */
    protected void initView() {
    }

}
