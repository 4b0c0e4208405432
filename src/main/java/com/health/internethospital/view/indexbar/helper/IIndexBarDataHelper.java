/*
 * Declares the steps for preparing pinyin-indexed lists for an index bar: convert, sort, fill
 * index tags and gather the sorted index list, each returning the helper so the calls can be
 * chained.
 */
package com.health.internethospital.view.indexbar.helper;

import com.health.internethospital.view.indexbar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    /**
     * 将 sourceDatas 转换成 BaseIndexPinyinBean 并把结果赋值给 sourceDatas,该方法一般用户只需要用户转换一次
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 对字符串数组排序(按照A~Z,#排序)
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 填充indextag
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 获取已经排好序的数组
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexList);

}
