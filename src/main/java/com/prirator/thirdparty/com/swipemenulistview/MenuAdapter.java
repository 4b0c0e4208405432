/*
 * Adapter base with an onViewMenu hook that SwipeMenuListView calls on each row bind; it does
 * nothing by default.
 */
package com.prirator.thirdparty.com.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * 需要按行设置菜单控件的适配器：每次显示一行的菜单时回调 onViewMenu。
 */
public abstract class MenuAdapter extends BaseAdapter {

    public void onViewMenu(int position, SwipeMenu menu) {
    }
}
