/*
 * Adapter that hands every call to the data adapter while that adapter has items, and otherwise to
 * a second adapter holding one placeholder row. The choice is made again on each call, so when
 * data arrives the count jumps from 1 to the size of the data.
 */
package com.torlevio.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.R;
import com.torlevio.recyclerview.holder.TzjViewHolder;

/**
 * 数据为空时显示空适配器（默认一项 view_empty），否则显示数据适配器。
 */
public class AdapterDelegate extends RecyclerView.Adapter<TzjViewHolder> {

    private final TzjAdapter adapter;
    private final TzjAdapter emptyAdapter = new TzjAdapter();

    @SuppressWarnings("unchecked")
    public AdapterDelegate(TzjAdapter adapter) {
        this.adapter = adapter;
        // The placeholder goes through the IViewType path, so its layout id becomes the view type
        // and maps to the base holder class.
        emptyAdapter.getList().add(new IViewType() {
            @Override
            public int type() {
                return R.layout.view_empty;
            }

            @Override
            public Class<? extends TzjViewHolder> holder() {
                return TzjViewHolder.class;
            }
        });
    }

    public TzjAdapter getAdapter() {
        return adapter;
    }

    public TzjAdapter getEmptyAdapter() {
        return emptyAdapter;
    }

    /**
     * Only the data adapter's count decides which adapter is used. The placeholder list can be
     * edited through getEmptyAdapter.
     */
    private TzjAdapter current() {
        return adapter.getItemCount() == 0 ? emptyAdapter : adapter;
    }

    @Override
    public int getItemViewType(int position) {
        return current().getItemViewType(position);
    }

    @Override
    public TzjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return current().onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TzjViewHolder holder, int position) {
        current().onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return current().getItemCount();
    }
}
