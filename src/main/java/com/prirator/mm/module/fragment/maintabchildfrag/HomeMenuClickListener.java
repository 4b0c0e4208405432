/*
 * Only show_more_btn is handled: it finds ll_2 among its parent's children, flips that row between
 * VISIBLE and GONE, and sets its own label to match.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.view.View;

import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.prirator.medical.R;

/**
 * 功能菜单：“更多”展开或收起第二行入口（各入口本身由 HomeClickListener 处理）
 */
class HomeMenuClickListener extends NoDoubleOnClickListener {
    private final HomeFragment fragment;

    HomeMenuClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyClick(View v) {
        if (v.getId() == R.id.show_more_btn) {
            View secondRow = ((View) v.getParent()).findViewById(R.id.ll_2);
            // Any state other than VISIBLE counts as hidden, so a tap on an INVISIBLE row shows
            // it.
            boolean show = secondRow.getVisibility() != View.VISIBLE;
            secondRow.setVisibility(show ? View.VISIBLE : View.GONE);
            ((android.widget.TextView) v).setText(show ? "收起" : "更多");
        }
    }
}
