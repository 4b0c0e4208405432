package com.torlevio.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlevio.recyclerview.adapter.TzjAdapter;

/**
 * 列表项 ViewHolder：onBind 绑定数据，bind 找控件。
 */
public class TzjViewHolder<T> extends RecyclerView.ViewHolder {

    protected T data;
    protected int position;

    public TzjViewHolder(View itemView) {
        super(itemView);
    }

    public void onBind(TzjAdapter adapter, T data, int position) {
        this.data = data;
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V bind(int id) {
        return (V) itemView.findViewById(id);
    }
}
