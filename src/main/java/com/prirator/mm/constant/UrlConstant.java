/*
 * Builds image, report and health-certificate addresses. Image and report bases come from the
 * HSPSService JSON that SharePrefereceHelper stores, which is read and parsed with fastjson on
 * every call. When that JSON or the needed field is empty, a built-in default mapped through
 * newlib AppConfig.url is used instead. The CMS host is mapped once, when the class loads.
 */
package com.prirator.mm.constant;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynerio.newlib.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.HSPSService;

/**
 * 图片、报告等地址：取自启动时获取的 HSPS 服务参数，未获取时用缺省地址（经 server_host 设置指向服务器）
 */
public class UrlConstant {

	/**
	 * 资讯图片服务器
	 */
	public static final String CMSIP = AppConfig.url("http://cms.example");

	private static final String DEFAULT_IMAGE_VIEW = "http://203.0.113.10:8088/img/";
	private static final String DEFAULT_SHOW_REPORT = "http://203.0.113.10:8088/app/report";
	private static final String HEALTH_CERTIFICATE = "http://203.0.113.10:8088/hsps-user/healthCertificate/check";

	/**
	 * An empty stored string yields a blank HSPSService instead of parsing, so callers only check
	 * the field values.
	 */
	private static HSPSService hsps() {
		String local = SharePrefereceHelper.getInstance().getHSPSServiceFromLocal();
		return TextUtils.isEmpty(local) ? new HSPSService() : JSON.parseObject(local, HSPSService.class);
	}

	private static String imageView() {
		String view = hsps().getImageview();
		return TextUtils.isEmpty(view) ? AppConfig.url(DEFAULT_IMAGE_VIEW) : view;
	}

	/**
	 * 图片显示地址；以 http 开头的地址原样返回
	 */
	public static String getImageDisplayUrl(String imageId) {
		// A null id is returned as null, and an id already starting with http is taken as a full
		// address; otherwise the base is prefixed, so "a.jpg" becomes base + "a.jpg".
		if (imageId == null || imageId.startsWith("http")) {
			return imageId;
		}
		return imageView() + imageId;
	}

	/**
	 * 病历图片显示地址
	 */
	public static String getImageDisplayUrl(String idNo, String imageCode, String imageId, String type) {
		// Unlike the one-argument form, the id is always prefixed with the base; idNo, imageCode
		// and type are appended as given, without encoding.
		return imageView() + imageId + "?idNo=" + idNo + "&imageCode=" + imageCode + "&type=" + type;
	}

	public static String getImageUrl(String imageId) {
		return getImageDisplayUrl(imageId);
	}

	/**
	 * 报告详情页
	 */
	public static String getReportDetailUrl(String hospitalCode, String reportId, String patientName, String sessionId) {
		String report = hsps().getShowreport();
		if (TextUtils.isEmpty(report)) {
			report = AppConfig.url(DEFAULT_SHOW_REPORT);
		}
		// Only patientName is URI-encoded; the other values are appended as given.
		return report + "?hospitalCode=" + hospitalCode + "&reportId=" + reportId
				+ "&patientName=" + Uri.encode(patientName) + "&sessionId=" + sessionId;
	}

	/**
	 * 健康证查询
	 */
	public static String getCheckHealthCertificate(String number) {
		// The query is built before mapping, so url() receives the whole address including number.
		return AppConfig.url(HEALTH_CERTIFICATE + "?number=" + number);
	}
}
