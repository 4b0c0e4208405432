/*
 * Watches global layout of the activity content's first child. While the keyboard is up, it sets
 * that child's height to the visible window height, and it restores MATCH_PARENT when the keyboard
 * hides.
 */
package com.health.internethospital.helper.softinput;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时调整页面高度，使输入框不被遮挡（全屏或网页中 adjustResize 无效时使用）
 */
public class SoftInputHelper {

    private final View mChildOfContent;
    private int usableHeightPrevious;

    /**
     * The instance stays reachable through the layout listener it registers, so nothing needs to
     * be stored. Call it after setContentView so that content has a child.
     */
    public static void assistActivity(Activity activity) {
        new SoftInputHelper(activity);
    }

    private SoftInputHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // usableHeightPrevious starts at 0, so the first layout with a positive height always
        // applies. After that, the code runs only when the visible height changes.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            int heightWithoutKeyboard = mChildOfContent.getRootView().getHeight();
            // The keyboard counts as open when it hides more than a quarter of the root height.
            // With a 1920 px root and 1100 px visible, 820 > 480, so the height becomes 1100. With
            // 1850 visible, 70 < 480, so it returns to MATCH_PARENT.
            params.height = heightWithoutKeyboard - usableHeightNow > heightWithoutKeyboard / 4
                    ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
