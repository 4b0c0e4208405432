/*
 * Carries the generic type DataReceiver<PedometerTopRange> so fastjson can parse the cached
 * ranking data; the constructor keeps nothing from its fragment argument.
 */
package com.prirator.mm.module.fragment;

import com.alibaba.fastjson.TypeReference;
import com.prirator.mm.entity.hosdata.DataReceiver;
import com.prirator.mm.entity.pedometer.PedometerTopRange;

/**
 * 排行榜内存缓存的类型：缓存的 DataReceiver 其 body 按 PedometerTopRange 列表解析
 */
class MemoDataCallback extends TypeReference<DataReceiver<PedometerTopRange>> {

    MemoDataCallback(MyHealthTopRangeFragment fragment) {
    }
}
