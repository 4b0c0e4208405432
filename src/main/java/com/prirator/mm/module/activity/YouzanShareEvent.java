/*
 * Forwards a mall goods share to ShareUtil with the model's link, image URL, title and
 * description. The activity, not the given context, is passed as the share context.
 */
package com.prirator.mm.module.activity;

import android.content.Context;

import com.prirator.mm.common.util.ShareUtil;
import com.youzan.sdk.event.AbsShareEvent;
import com.youzan.sdk.model.goods.GoodsShareModel;

/**
 * 有赞页面分享商品
 */
class YouzanShareEvent extends AbsShareEvent {

	private final YouzanActivity activity;

	YouzanShareEvent(YouzanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Context context, GoodsShareModel data) {
		ShareUtil.share(activity, data.getLink(), data.getImgUrl(), data.getTitle(), data.getDesc());
	}
}
