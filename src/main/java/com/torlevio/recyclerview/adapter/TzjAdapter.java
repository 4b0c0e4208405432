/*
 * Adapter whose view type is a layout resource id. getItemViewType records which holder class
 * belongs to that id, and onCreateViewHolder inflates the id and builds that class by reflection
 * through its (View) constructor. onBindViewHolder gives the holder the adapter and the item. When
 * a listener is set, it also sends row clicks to both listeners, using the position stored in the
 * row's tag.
 */
package com.torlevio.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.R;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：实现 IViewType 的项用自己的布局和 ViewHolder，其余用 setViewType 给的。
 */
public class TzjAdapter extends RecyclerView.Adapter<TzjViewHolder> {

    /**
     * Kept by reference, so setList and addList work on the caller's own list.
     */
    private List list = new ArrayList();
    private int layoutId;
    private Class<? extends TzjViewHolder> holderClass = TzjViewHolder.class;
    /**
     * Filled as view types are reported; a layout id used with two holder classes keeps the one
     * reported last.
     */
    private final SparseArray<Class<? extends TzjViewHolder>> holders = new SparseArray<>();
    private OnItemClickListener itemClickListener;
    private OnClickIndexListener clickListener;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list == null ? new ArrayList() : list;
    }

    @SuppressWarnings("unchecked")
    public void addList(List list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setViewType(int layoutId, Class<? extends TzjViewHolder> holderClass) {
        this.layoutId = layoutId;
        this.holderClass = holderClass;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setClickListener(OnClickIndexListener clickListener) {
        this.clickListener = clickListener;
    }

    /** 行内控件的点击（TzjViewHolder.setOnClickListener） */
    public void onClickIndex(View v, int position) {
        if (clickListener != null) {
            clickListener.onClick(v, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Registering here is what lets onCreateViewHolder, which gets only the type, find the
        // holder class.
        Object item = list.get(position);
        if (item instanceof IViewType) {
            IViewType t = (IViewType) item;
            holders.put(t.type(), t.holder());
            return t.type();
        }
        holders.put(layoutId, holderClass);
        return layoutId;
    }

    @Override
    public TzjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // An id that was never registered falls back to the holder class from setViewType.
        Class<? extends TzjViewHolder> c = holders.get(viewType, holderClass);
        try {
            // Only a public constructor that takes exactly a View is found. Any failure, including
            // an exception thrown inside that constructor, becomes a RuntimeException that names
            // the class.
            return c.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException(c.getName() + " 需要 public (View) 构造方法", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final TzjViewHolder holder, int position) {
        final Object item = list.get(position);
        // The position is stored on the row so the click handler reads the latest bind, not a
        // value captured before the row was recycled.
        holder.itemView.setTag(R.id.item_index_tag, position);
        holder.attach(this);
        holder.onBind(this, item, position);
        // The handler is installed only if a listener exists at bind time; rows bound earlier get
        // it when they are next rebound. Both listeners fire, the item listener first.
        if (itemClickListener != null || clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag(R.id.item_index_tag);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(TzjAdapter.this, v, pos, list.get(pos));
                    }
                    if (clickListener != null) {
                        clickListener.onClick(v, pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(TzjAdapter adapter, View itemView, int position, Object itemBean);
    }

    public interface OnClickIndexListener {
        void onClick(View v, int position);
    }
}
