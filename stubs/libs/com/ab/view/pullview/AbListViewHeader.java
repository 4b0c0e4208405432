/*
 * Stand-in for AndBase (com.ab, not served by any registry): the header of AbPullToRefreshView. It shows
 * the pull state as text (and any image added to it) and tells its listener when refreshing starts and
 * stops.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {

    public interface OnAbListViewHeaderListener {
        void onStateIsRefreshingAction(boolean refreshing);
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final TextView tipsTextView;
    private int state = -1;
    private OnAbListViewHeaderListener listener;

    public AbListViewHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        tipsTextView = new TextView(context);
        addView(tipsTextView);
        setState(STATE_NORMAL);
    }

    public void setOnAbListViewHeaderListener(OnAbListViewHeaderListener listener) {
        this.listener = listener;
    }

    /** Puts an image (the pull animation) before the tips text. */
    void addImage(View image) {
        addView(image, 0);
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        boolean refreshingChanged = (newState == STATE_REFRESHING) != (state == STATE_REFRESHING);
        state = newState;
        if (newState == STATE_READY) {
            tipsTextView.setText("松开刷新");
        } else if (newState == STATE_REFRESHING) {
            tipsTextView.setText("正在刷新...");
        } else {
            tipsTextView.setText("下拉刷新");
        }
        if (refreshingChanged && listener != null) {
            listener.onStateIsRefreshingAction(newState == STATE_REFRESHING);
        }
    }
}
