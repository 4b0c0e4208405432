/*
 * Stand-in for the Youzan mall SDK (com.youzan.sdk, not served by any registry): the page shares a goods
 * page; the stand-in browser has no page script and never raises it.
 */
package com.youzan.sdk.event;

import android.content.Context;

import com.youzan.sdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent {

    public abstract void call(Context context, GoodsShareModel data);
}
