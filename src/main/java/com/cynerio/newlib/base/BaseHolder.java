/*
 * Base RecyclerView holder: the constructor runs initView to look up child views, and subclasses
 * fill them per position in onBindView.
 */
package com.cynerio.newlib.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView 的 holder：构造时调用 initView 找控件，onBindView 按位置绑定数据
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        // Runs during construction, so itemView is already set but subclass field initializers
        // have not run yet.
        initView();
    }

    public void initView() {
    }

    public abstract void onBindView(int position);

    /**
     * The generic cast is unchecked: a wrong target type fails with ClassCastException at the
     * caller's assignment, and a missing id yields null.
     */
    public <V extends View> V bindView(int id) {
        return (V) itemView.findViewById(id);
    }

    public TextView bindText(int id) {
        return (TextView) itemView.findViewById(id);
    }

    public ImageView bindImage(int id) {
        return (ImageView) itemView.findViewById(id);
    }
}
