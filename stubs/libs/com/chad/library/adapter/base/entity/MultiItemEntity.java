// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad, served by no registry).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
