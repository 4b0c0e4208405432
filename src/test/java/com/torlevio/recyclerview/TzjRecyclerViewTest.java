/*
 * Builds a TzjRecyclerView in a plain activity and drives its adapter by hand, without layout. An
 * empty list must yield one item of the empty layout, and a two-item list must use the layout
 * given to setViewType. A click on a bound holder's item view must reach the listener with the
 * adapter position and the list element.
 */
package com.torlevio.recyclerview;

import android.app.Activity;
import android.view.View;

import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TzjRecyclerViewTest {

    /** An empty list shows the empty view; items use the set layout and a tap reports position and item. */
    @Test
    public void emptyViewThenItemsAndClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TzjRecyclerView rv = new TzjRecyclerView(activity);
        // Pairs the item layout with the holder class the adapter creates for it.
        rv.setViewType(R.layout.view_loading, TzjViewHolder.class);
        AdapterDelegate adapter = (AdapterDelegate) rv.getAdapter();
        // The count is 1 with no data because position 0 is taken by view_empty.
        assertEquals(1, adapter.getItemCount());
        assertEquals(R.layout.view_empty, adapter.getItemViewType(0));

        final Object[] clicked = new Object[2];
        rv.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter a, View itemView, int position, Object itemBean) {
                clicked[0] = position;
                clicked[1] = itemBean;
            }
        });
        rv.setList(Arrays.asList("a", "b"));
        rv.notifyDataSetChanged();
        assertEquals(2, adapter.getItemCount());
        assertEquals(R.layout.view_loading, adapter.getItemViewType(1));
        // The holder is created and bound directly, so its item view can be clicked without laying
        // out the RecyclerView.
        TzjViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        // Position 1 maps to element "b", so list elements are indexed directly with no offset for
        // the empty view.
        assertEquals(1, clicked[0]);
        assertEquals("b", clicked[1]);
    }
}
