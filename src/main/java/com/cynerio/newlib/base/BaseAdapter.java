/*
 * RecyclerView adapter base that keeps items in a raw list, builds item views through two subclass
 * hooks and sends item clicks to one registered listener. onCreateViewHolder(ViewGroup, int) asks
 * onCreteView for the view, then passes it to onCreateViewHolder(View, int) for the holder.
 * onBindViewHolder stores the position in the view's tag and attaches one shared click listener.
 * On a click, that listener reads the tag back, records the selected index and reports the item at
 * that index.
 */
package com.cynerio.newlib.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynerio.newlib.R;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * getItemCount and the click lookup both read this list. setList swaps the reference, and
     * addList appends to whichever list is current at that moment. Neither calls
     * notifyDataSetChanged.
     */
    protected List list = new ArrayList();
    private OnItemClickListener itemClickListener;
    /**
     * -1 means nothing is selected. Only a click or setSelectId changes it, and the value is not
     * checked against the list size.
     */
    private int selectId = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position, Object item);
    }

    public List getList() { return list; }

    public Object getItem(int idx) { return  list.get(idx); }

    public void setList(List l) { list = l; }

    public void addList(List l) {  list.addAll(l); }

    public void setItemClickListener(OnItemClickListener listener) { this.itemClickListener = listener; }

    /**
     * A single instance is shared by every item view. It ignores a click when the view has no
     * stored index or no listener is registered, and in that case the selection is left unchanged.
     */
    private View.OnClickListener listener =new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            Integer id = (Integer) v.getTag(R.id.item_index_tag);
            if(id != null && itemClickListener != null) {
                setSelectId( id);
                itemClickListener.onItemClick(BaseAdapter.this, v, id, list.get(id));
            }
        }
    };

    @Override
    public int getItemCount() { return list.size(); }

    public abstract BaseHolder onCreateViewHolder(View itemView, int viewType);

    @Override
    public  BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreteView(LayoutInflater.from(parent.getContext()), parent, viewType);
        return onCreateViewHolder(view, viewType);
    }

    public abstract View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The position is captured at bind time, and the click handler uses it to index the list.
        holder.itemView.setTag(R.id.item_index_tag, position);
        holder.itemView.setOnClickListener(listener);
        holder.onBindView(position);
    }

    public void setSelectId(int s) {
        selectId = s;
    }

    public int getSelectId() {
        return selectId;
    }
}
