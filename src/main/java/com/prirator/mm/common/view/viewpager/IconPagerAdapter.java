package com.prirator.mm.common.view.viewpager;

/**
 * 标签带图标的页面适配器。
 */
public interface IconPagerAdapter {

    /** 第 index 页标签的图标，0 为没有 */
    int getIconResId(int index);

    int getCount();
}
