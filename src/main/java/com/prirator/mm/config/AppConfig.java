/*
 * Builds the addresses of the app's H5 pages by appending a path and query to one fixed host and
 * passing the whole string through com.cynerio.newlib.config.AppConfig.url. The pages include
 * article detail and list, news, health tips, the hospital micro-site and doctor share. Helpers
 * add a removeTab flag or a user-info query fragment to such addresses. The class also holds the
 * image save directory under external storage.
 */
package com.prirator.mm.config;

import android.net.Uri;
import android.os.Environment;

/**
 * 应用配置：资讯、医院微网站等 H5 页面地址（经 server_host 设置指向服务器），图片保存目录
 */
public class AppConfig {

	/**
	 * 图片保存目录
	 */
	public static final String APP_IMG_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/nj/img/";

	/**
	 * H5 页面地址
	 */
	private static final String H5_HOST = "http://mhos.example/app/";

	/**
	 * Every page builder goes through here, so the newlib url mapping is applied to the full
	 * host-plus-path string, query included.
	 */
	private static String h5(String path) {
		return com.cynerio.newlib.config.AppConfig.url(H5_HOST + path);
	}

	public static String getProductId() {
		return com.cynerio.newlib.config.AppConfig.getProductId();
	}

	/**
	 * 资讯详情
	 */
	public static String getArticleById(String infoId) {
		return h5("article_detail?id=" + infoId + "&home=1");
	}

	/**
	 * 栏目资讯列表
	 */
	public static String getArticleList(String nodeId, String title, boolean removeTab) {
		// Only the title is URI-encoded; nodeId goes in as given. removeTab is added to the
		// already mapped address.
		String url = h5("article_list?nodeId=" + nodeId + "&title=" + Uri.encode(title));
		return removeTab ? addRemovTab(url) : url;
	}

	/**
	 * 资讯首页（type 为栏目类型）
	 */
	public static String getNewsTargetUrl(String type) {
		return h5("news?type=" + type);
	}

	public static String getHealthTipsNewsUrl() {
		return h5("health_tips");
	}

	/**
	 * 医院微网站
	 */
	public static String getHosWebsiteUrl(String hosName, String hosCode) {
		return h5("hos_website?hosCode=" + hosCode + "&hosName=" + Uri.encode(hosName));
	}

	/**
	 * 名医分享页
	 */
	public static String getFamousDocShare(String famousDoctorInfoId, String idNo) {
		return h5("famous_doc_share?id=" + famousDoctorInfoId + "&idNo=" + idNo);
	}

	/**
	 * 链接去掉页面自带的标签栏
	 */
	public static String addRemovTab(String url) {
		// Picks the separator by whether a query already exists: "a?x=1" becomes
		// "a?x=1&removeTab=1", and "a" becomes "a?removeTab=1".
		return url + (url.contains("?") ? "&" : "?") + "removeTab=1";
	}

	/**
	 * 追加在链接后的用户信息参数
	 */
	public static String addUserInfo(String idNo, String phone, String name) {
		// Returns only a fragment starting with "&", so it must be appended to an address that
		// already has a "?"; each of the three values is URI-encoded.
		return "&idNo=" + Uri.encode(idNo) + "&phone=" + Uri.encode(phone) + "&name=" + Uri.encode(name);
	}
}
