package com.torlevio.recyclerview;

import com.torlevio.recyclerview.holder.TzjViewHolder;

/**
 * 列表项自己给出布局（type）和 ViewHolder 类（holder）。
 */
public interface IViewType {

    /** 布局 id */
    int type();

    /** ViewHolder 类，须有 (View) 构造方法 */
    Class<? extends TzjViewHolder> holder();
}
