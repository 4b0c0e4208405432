/*
 * Fills the inherited ErrorTips fields, image resource, title, description and refresh flag, for
 * the empty or failed screen named by a Type value. Each listed case sets all four except
 * PAY_INFO_NULL, which leaves the description as inherited, and every listed case turns the
 * refresh button off.
 */
package com.prirator.mm.common.util;

import com.prirator.medical.R;
import com.prirator.mm.entity.ErrorTips;

public class ErrorTipsNj extends ErrorTips {
    /**
     * A null errorType throws NullPointerException at the switch, as with any enum switch; a Type
     * with no case here leaves every field as ErrorTips left it.
     */
    public ErrorTipsNj(Type errorType) {
        switch (errorType) {
            case NET_ERROR:
                // Only network errors use this image.
                errorImgResId = R.drawable.no_data_net_error;
                errorTipTitle = "断网啦！";
                errorTipDescp = "吓尿小康了，要不您刷新试试？";
                errorTipRefreshBtn = false;
                break;
            case PAY_INFO_NULL:
                // No errorTipDescp is assigned here, unlike every other case.
                errorImgResId = R.drawable.no_data_pay_info;
                errorTipTitle = "没有缴费信息";
                errorTipRefreshBtn = false;
                break;
            case REG_INFO_NULL:
                errorImgResId = R.drawable.no_data_reg_info;
                errorTipTitle = "没有挂号信息";
                errorTipDescp = "您可以去首页-预约挂号-选择医生挂号";
                errorTipRefreshBtn = false;
                break;
            case REG_FAILED:
                errorImgResId = R.drawable.no_data_reg_failed;
                errorTipTitle = "挂号失败";
                // REG_FAILED, DEFAULT_NO_DATA, SEARCH_QUEUE_NULL, CHOOSE_MED and CA_NO_DATA set
                // the description to empty text instead of leaving it as inherited.
                errorTipDescp = "";
                errorTipRefreshBtn = false;
                break;
            case REPORT_INFO_NULL:
                // no_data_reg_info is shared by six types: REG_INFO_NULL, the two report types,
                // FAVOURITE_INFO_NULL, DEFAULT_NO_DATA and CA_NO_DATA.
                errorImgResId = R.drawable.no_data_reg_info;
                errorTipTitle = "没有报告单";
                errorTipDescp = "抱歉，您还没有报告单";
                errorTipRefreshBtn = false;
                break;
            case REPORT_SEARCH_INFO_NULL:
                errorImgResId = R.drawable.no_data_reg_info;
                errorTipTitle = "未查到报告单";
                errorTipDescp = "哇哦！您的报告肯定还没出来，再等等吧";
                errorTipRefreshBtn = false;
                break;
            case SEARCH_INFO_NULL:
                errorImgResId = R.drawable.no_data_search_info;
                // The title is empty text, so the message is carried by the description alone.
                errorTipTitle = "";
                errorTipDescp = "抱歉，没有找到相关内容";
                errorTipRefreshBtn = false;
                break;
            case CASE_INFO_NULL:
                // Medical records and medicine lists share this image.
                errorImgResId = R.drawable.no_data_medi_info;
                errorTipTitle = "没有病历";
                errorTipDescp = "您可以点击右上角的“+”添加新病历";
                errorTipRefreshBtn = false;
                break;
            case FAVOURITE_INFO_NULL:
                errorImgResId = R.drawable.no_data_reg_info;
                errorTipTitle = "没有收藏内容";
                errorTipDescp = "您还没有收藏任何医生哦";
                errorTipRefreshBtn = false;
                break;
            case DEFAULT_NO_DATA:
                errorImgResId = R.drawable.no_data_reg_info;
                errorTipTitle = "暂无内容";
                errorTipDescp = "";
                errorTipRefreshBtn = false;
                break;
            case SEARCH_QUEUE_NULL:
                // Same search image as SEARCH_INFO_NULL.
                errorImgResId = R.drawable.no_data_search_info;
                errorTipTitle = "未查询到您的排队信息";
                errorTipDescp = "";
                errorTipRefreshBtn = false;
                break;
            case MEDICINE_INFO_NULL:
                errorImgResId = R.drawable.no_data_medi_info;
                errorTipTitle = "目前没有任何药物信息";
                errorTipDescp = "点击右上角“+”增加一个吧";
                errorTipRefreshBtn = false;
                break;
            case CHOOSE_MED:
                // Reuses the payment image for a failed medicine lookup.
                errorImgResId = R.drawable.no_data_pay_info;
                errorTipTitle = "未查到药品信息";
                errorTipDescp = "";
                errorTipRefreshBtn = false;
                break;
            case CA_NO_DATA:
                errorImgResId = R.drawable.no_data_reg_info;
                errorTipTitle = "您没有需要签名确认的事件";
                errorTipDescp = "";
                errorTipRefreshBtn = false;
                break;
        }
    }
}
