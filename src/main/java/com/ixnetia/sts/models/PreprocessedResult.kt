package com.ixnetia.sts.models

/**
 * 预处理返回结果。黑白名单、签名信息等
 * @param resultCode 错误码。0为成功，非0为失败。
 * @param resultMsg  错误原因。
 * @param black      是否是禁止签名的车型。0：空表示不是，1：黑名单车型
 * @param white      是否是免签名车型。0：空表示不是，1：白名单车型
 * @param popup      是否弹窗。0：空表示不进行弹窗
 * @param popupMsg   弹窗提示内容
 * @param auci 检测身份证件信息的编号。需要传给签名方法
 * @param aeci 检测工商执照信息的编号。需要传给签名方法
 * @param avci 检测赋权证信息的编号。需要传给签名方法
 * @param spi 检测签名策略信息的编号。需要传给签名方法
 * @param vps 车牌信息二次校验状态。pass:校验通过，fail:校验失败
 * @param vpd 车牌信息二次校验匹配车牌
 * @param vpl 车牌信息二次校验优先级
 * @param kii 根据身份证件信息选择证书的ID，该ID需要传给签名方法
 * @param kiu 根据用户类型选择证书的ID，该ID需要传给签名方法
 * @param kit 根据证件类型选择证书的ID，该ID需要传给签名方法
 * @param ksit 根据签名类型选择证书的ID，该ID需要传给签名方法
 * @param at 用户证件的认证结果。0：证件有效通过，证件过期失败。
 */
data class PreprocessedResult(
    var resultCode:Int = 0,
    var resultMsg:String = "",
    var black:String = "", // 0：空表示不是，1：黑名单车型
    var white:String = "", // 0：空表示不是，1：白名单车型
    var popup:String = "", // 0：空表示不进行弹窗
    var popupMsg:String = "",
    var auci:String = "",
    var aeci:String = "",
    var avci:String = "",
    var spi:String = "",
    var vps:String = "", // 车牌信息二次校验状态。pass:校验通过，fail:校验失败
    var vpd:String = "", // 车牌信息二次校验匹配车牌
    var vpl:String = "", // 车牌信息二次校验优先级
    var kii:String = "", // 根据身份证件信息选择证书的ID，该ID需要传给签名方法
    var kiu:String = "", // 根据用户类型选择证书的ID，该ID需要传给签名方法
    var kit:String = "", // 根据证件类型选择证书的ID，该ID需要传给签名方法
    var ksit:String = "", // 根据签名类型选择证书的ID，该ID需要传给签名方法
    var at:String = "", // 用户证件的认证结果。0：证件有效通过，证件过期失败。
)
