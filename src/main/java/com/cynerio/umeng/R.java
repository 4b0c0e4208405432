package com.cynerio.umeng;

public final class R {
	private R() {
	}

	public static final class style {
		private style() {
		}

		public static final int Theme_UMDefault = 2131820940;

		public static final int umeng_socialize_popup_dialog = 2131821077;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 2131755092;

		public static final int PUSH_SECRET;

		public static final int SINA_SHARE_APPID;

		public static final int SINA_SHARE_APPSECRET;

		public static final int UMENG_APPKEY;

		public static final int UMENG_CHANNEL;

		public static final int WX_SHARE_APPID;

		public static final int WX_SHARE_APPSECRET;

		public static final int umeng_socialize_sharetodouban = 2131755553;

		public static final int umeng_socialize_sharetolinkin = 2131755554;

		public static final int umeng_socialize_sharetorenren = 2131755555;

		public static final int umeng_socialize_sharetosina = 2131755556;

		public static final int umeng_socialize_sharetotencent = 2131755557;

		public static final int umeng_socialize_sharetotwitter = 2131755558;
		
		static {
			PUSH_SECRET = 2131755008;
			SINA_SHARE_APPID = 2131755009;
			SINA_SHARE_APPSECRET = 2131755010;
			UMENG_APPKEY = 2131755011;
			UMENG_CHANNEL = 2131755012;
			WX_SHARE_APPID = 2131755013;
			WX_SHARE_APPSECRET = 2131755014;
		}

	}

	public static final class layout {
		private layout() {
		}

		public static final int socialize_share_menu_item = 2131427855;

		public static final int umeng_socialize_oauth_dialog = 2131427877;

		public static final int umeng_socialize_share = 2131427878;
	}

	public static final class id {
		private id() {
		}

		public static final int progress_bar_parent = 2131297707;

		public static final int root = 2131297911;

		public static final int socialize_image_view = 2131298011;

		public static final int socialize_text_view = 2131298012;

		public static final int umeng_back = 2131298659;

		public static final int umeng_del = 2131298660;

		public static final int umeng_image_edge = 2131298661;

		public static final int umeng_share_btn = 2131298662;

		public static final int umeng_share_icon = 2131298663;

		public static final int umeng_socialize_follow = 2131298664;

		public static final int umeng_socialize_follow_check = 2131298665;

		public static final int umeng_socialize_share_bottom_area = 2131298666;

		public static final int umeng_socialize_share_edittext = 2131298667;

		public static final int umeng_socialize_share_titlebar = 2131298668;

		public static final int umeng_socialize_share_word_num = 2131298669;

		public static final int umeng_socialize_titlebar = 2131298670;

		public static final int umeng_title = 2131298671;

		public static final int umeng_web_title = 2131298672;

		public static final int webView = 2131298753;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int umeng_socialize_back_icon = 2131231600;

		public static final int umeng_socialize_btn_bg = 2131231601;

		public static final int umeng_socialize_copy = 2131231602;

		public static final int umeng_socialize_copyurl = 2131231603;

		public static final int umeng_socialize_delete = 2131231604;

		public static final int umeng_socialize_edit_bg = 2131231605;

		public static final int umeng_socialize_fav = 2131231606;

		public static final int umeng_socialize_menu_default = 2131231607;

		public static final int umeng_socialize_more = 2131231608;

		public static final int umeng_socialize_share_music = 2131231609;

		public static final int umeng_socialize_share_video = 2131231610;

		public static final int umeng_socialize_share_web = 2131231611;

		public static final int umeng_socialize_sina = 2131231612;

		public static final int umeng_socialize_wechat = 2131231613;

		public static final int umeng_socialize_wxcircle = 2131231614;
	}
}
