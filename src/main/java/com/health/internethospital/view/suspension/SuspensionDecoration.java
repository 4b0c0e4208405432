package com.health.internethospital.view.suspension;

import android.support.v7.widget.RecyclerView;

/**
 * 列表分组悬停标题
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
}
