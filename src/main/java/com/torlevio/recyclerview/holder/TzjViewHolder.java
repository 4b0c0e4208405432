/*
 * Base row holder: the adapter passes in itself and the bound item, subclasses fill in their views
 * in onBind, and inner views can report clicks back to the adapter as indexed clicks.
 */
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
    protected TzjAdapter adapter;

    public TzjViewHolder(View itemView) {
        super(itemView);
    }

    /** 列表在 onBind 之前交给本行（子类的 onBind 不一定调用 super） */
    public void attach(TzjAdapter adapter) {
        this.adapter = adapter;
    }

    public void onBind(TzjAdapter adapter, T data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    /** 点击 view 时交给列表的 OnClickIndexListener，带上本行位置 */
    public void setOnClickListener(View view, final int position) {
        // The position is fixed when this method is called, while the adapter field is read when
        // the click happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onClickIndex(v, position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V bind(int id) {
        // The target type is not checked here; a view of the wrong type fails with
        // ClassCastException where the result is assigned.
        return (V) itemView.findViewById(id);
    }
}
