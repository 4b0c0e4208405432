/*
 * Shows a team's introduction text in a scroll view padded on all four sides, using larger black
 * text. newInstance stores the text in the arguments. onCreateView builds the view once, reuses it
 * on later calls, and detaches it from any previous parent before returning it. Empty or missing
 * text shows a placeholder instead.
 */
package com.prirator.jtys.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.module.BasicFragment;
import com.cynerio.newlib.R;

public class TeamBriefFragment extends BasicFragment {


    /**
     * Built on the first onCreateView and kept for the life of the fragment, so the text is set
     * only once.
     */
    private View mRoot;

    public static TeamBriefFragment newInstance(String introduce) {
        Bundle args = new Bundle();
        args.putString("introduce", introduce);
        TeamBriefFragment fragment = new TeamBriefFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRoot == null) {
            // Uses the container's context to build the view, so this relies on a container being
            // passed on the first call.
            initView(container.getContext());
        }
        // A view can have only one parent, so a reused root is detached before it is returned
        // again.
        ViewParent p = mRoot.getParent();
        if (p != null && p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(mRoot);
        }
        onCreateView();
        return mRoot;
    }

    /**
     * 初始化、填充view
     */
    private void initView(Context context) {
        NestedScrollView scrollView = new NestedScrollView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The value 10 goes through AppUtil.dip2px, and the result is used as padding on every
        // side.
        int padding = AppUtil.dip2px(context, 10);
        scrollView.setPadding(padding, padding, padding, padding);
        TextView tv = new TextView(context);
        Bundle arguments = getArguments();
        // A plain number passed to setTextSize is read as scaled pixels (sp).
        tv.setTextSize(15);
        tv.setTextColor(getResources().getColor(R.color.theme_text_black));
        String introduce = arguments.getString("introduce");
        // Covers both a null and an empty introduction passed to newInstance.
        if (TextUtils.isEmpty(introduce)) {
            tv.setText("暂无内容");
        } else {
            tv.setText(introduce);

        }
        scrollView.addView(tv);
        mRoot = scrollView;
    }

    private void onCreateView() {

    }
}
