/*
 * Holds static constants; RealNameAutActivity passes appId and channel to the real-name query.
 */
package com.prirator.mm.module.activity.smrz;

public class RealNameAutConfig {
  public static final String appId = "YOUR_ALIPAY_APP_ID";

  public static final String merchantNo = "YOUR_MERCHANT_NO";
  public static final String channel = "02";
}
