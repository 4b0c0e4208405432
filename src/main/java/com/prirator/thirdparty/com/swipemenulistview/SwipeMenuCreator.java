/*
 * Fills a new row's menu, once per created row view, not once per bind.
 */
package com.prirator.thirdparty.com.swipemenulistview;

/**
 * 为每一行建侧滑菜单。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
