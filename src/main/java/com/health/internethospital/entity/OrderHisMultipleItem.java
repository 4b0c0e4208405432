/*
 * Wraps one OrderHis with an integer row type, so a multi-type list adapter from com.chad.library
 * can choose a layout for each record through MultiItemEntity.getItemType.
 */
package com.health.internethospital.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderHisMultipleItem implements MultiItemEntity {
    /**
     * The type constants run from 1 to 8, but the constructor accepts any int, so a value outside
     * them still becomes the row type.
     */
    public static final int RESERVE_TYPE = 1;//待就诊
    public static final int WAITE_TYPE = 2;//待评价
    public static final int CONSULT_TYPE = 3;//咨询中
    public static final int FINISH_CONSULT_TYPE = 4;
    public static final int RETROGRESSION_TYPE = 5;//已退号
    public static final int RETURN_NO_TYPE = 6;//已退号
    public static final int PASS_TYPE = 7;//已过号
    public static final int SIGN_TYPE = 8;

    private OrderHis data;
    private int itemType;

    public OrderHisMultipleItem(int itemType, OrderHis data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public OrderHis getData() {
        return data;
    }
}
