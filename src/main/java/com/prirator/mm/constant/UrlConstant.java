package com.prirator.mm.constant;

import android.net.Uri;

import com.cynerio.newlib.config.AppConfig;

/**
 * 图片、报告等地址（经 server_host 设置指向服务器）
 */
public class UrlConstant {

	/**
	 * 资讯图片服务器
	 */
	public static final String CMSIP = AppConfig.url("http://cms.example");

	private static final String IMAGE_HOST = "http://203.0.113.10:8088/hsps-user/";

	/**
	 * 图片显示地址；以 http 开头的地址原样返回
	 */
	public static String getImageDisplayUrl(String imageUri) {
		if (imageUri == null || imageUri.startsWith("http")) {
			return imageUri;
		}
		return AppConfig.url(IMAGE_HOST + "image/display?uri=" + Uri.encode(imageUri));
	}

	/**
	 * 病历图片显示地址
	 */
	public static String getImageDisplayUrl(String idNo, String imageCode, String imageId, String type) {
		return AppConfig.url(IMAGE_HOST + "image/display?idNo=" + idNo + "&imageCode=" + imageCode
				+ "&imageId=" + imageId + "&type=" + type);
	}

	public static String getImageUrl(String imageUri) {
		return getImageDisplayUrl(imageUri);
	}

	/**
	 * 报告详情页
	 */
	public static String getReportDetailUrl(String hospitalCode, String reportId, String patientName, String sessionId) {
		return AppConfig.url(IMAGE_HOST + "report/detail?hospitalCode=" + hospitalCode + "&reportId=" + reportId
				+ "&patientName=" + Uri.encode(patientName) + "&sessionId=" + sessionId);
	}

	/**
	 * 健康证查询
	 */
	public static String getCheckHealthCertificate(String number) {
		return AppConfig.url(IMAGE_HOST + "healthCertificate/check?number=" + number);
	}
}
