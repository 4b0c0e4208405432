/*
 * Holds a set of platform endpoint URLs and related settings, such as a timestamp and a
 * physical-report switch. Each one is a plain string with get and set access. Every field starts
 * as "", so a fresh instance returns empty strings rather than null. Nothing here checks, joins or
 * parses the values.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

/**
 * HSPS地址平台服务类
 */
public class HSPSService implements Serializable {
	/**
	 * A fixed serialVersionUID keeps Java serialization compatible when fields are added or
	 * removed. Changing it makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8577563549512856107L;
	/**
	 * 平台总URL
	 */
	private String serverurl = "";
	/**
	 * 支付
	 */
	private String alipay = "";

	/**
	 * CMS 内容管理系统URL
	 */
	private String cms = "";

	/**
	 * 图片上传地址
	 */
	private String imgupload = "";

	/**
	 * 检查版本
	 */
	private String checkversion = "";
	/**
	 * 核心服务地址
	 */
	private String coreservice = "";

	/**
	 * 最新版本
	 */
	private String latestversion = "";
	/**
	 * 报告查询路由
	 */
	private String showreport = "";

	/**
	 * mhos中间服务
	 */
	private String mhos = "";
	
	/**
	 * 时间戳
	 */
	private String timestamp = "";
	
	/**
	 * Stored separately from imgupload; the getter and setter pass the value through unchanged.
	 */
	private String imageview = "";
	
	/**
	 * 实体报告 开关
	 */
	private String showphysicalreport = "";
	
	/**
	 * 上传资源与查询资源url前缀一致，公用一个url
	 */
	private String commonimgupload = "";
	/**
	 * Stored on its own; nothing here derives it from commonimgupload or keeps the two in step.
	 */
	private String commonimageview = "";
	
	private String commonimguploadca = "";

	public String getCommonimguploadca() {
		return commonimguploadca;
	}

	public void setCommonimguploadca(String commonimguploadca) {
		this.commonimguploadca = commonimguploadca;
	}

	public String getShowphysicalreport() {
		return showphysicalreport;
	}

	/**
	 * The switch is a string, and nothing here turns it into a boolean, so callers must compare
	 * its text themselves.
	 */
	public void setShowphysicalreport(String showphysicalreport) {
		this.showphysicalreport = showphysicalreport;
	}

	public String getImgupload() {
		return imgupload;
	}

	public void setImgupload(String imgupload) {
		this.imgupload = imgupload;
	}

	public String getImageview() {
		return imageview;
	}

	public void setImageview(String imageview) {
		this.imageview = imageview;
	}

	public String getServerurl() {
		return serverurl;
	}

	public void setServerurl(String serverurl) {
		this.serverurl = serverurl;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getCheckversion() {
		return checkversion;
	}

	public void setCheckversion(String checkversion) {
		this.checkversion = checkversion;
	}

	public String getShowreport() {
		return showreport;
	}

	public void setShowreport(String showreport) {
		this.showreport = showreport;
	}

	public String getMhos() {
		return mhos;
	}

	public void setMhos(String mhos) {
		this.mhos = mhos;
	}

	public String getCms() {
		return cms;
	}

	public void setCms(String cms) {
		this.cms = cms;
	}

	/**
	 * Kept as text; it is not parsed or compared anywhere in this class.
	 */
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getLatestversion() {
		return latestversion;
	}

	public void setLatestversion(String latestversion) {
		this.latestversion = latestversion;
	}

	public String getCoreservice() {
		return coreservice;
	}

	public void setCoreservice(String coreservice) {
		this.coreservice = coreservice;
	}

	public String getCommonimgupload() {
		return commonimgupload;
	}

	public void setCommonimgupload(String commonimgupload) {
		this.commonimgupload = commonimgupload;
	}

	public String getCommonimageview() {
		return commonimageview;
	}

	public void setCommonimageview(String commonimageview) {
		this.commonimageview = commonimageview;
	}
}
