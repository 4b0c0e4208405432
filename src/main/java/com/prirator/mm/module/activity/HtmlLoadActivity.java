/*
 * Shows a web page in a WebView and picks its setup from the title passed in the launching Intent:
 * a banner page, an about page, a map page, a few plain pages, or by default a hospital website
 * built from the hospital name and code. initData reads the Intent extras and then calls initView,
 * which picks the branch and registers this activity as a JavaScript bridge under one or more
 * names, so page scripts can call getShareData, refresh, updateVersion and startAppfunc. In the
 * hospital-website branch the favorite button is set up from the user's favorites list, and each
 * tap adds or removes the favorite through a server request. isFocused and isInited carry that
 * state between callbacks. Actions that need a login resume in onActivityResult, and the
 * navigation action runs through mHandler, the location service and receiveLocInfo.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.handler.RefreshHandler;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.common.util.ShareUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.hosdata.DataReceiver;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosloc.HosLocation;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILocationEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlLoadActivity extends BasicActivity implements RefreshHandler.IRefreshWebView{
	
	/**
	 * Created while the activity is constructed, so it posts to the main thread; updateVersion
	 * uses it because JavaScript bridge calls arrive on a background thread and the WebView must
	 * be touched on its UI thread.
	 */
	private Handler handler = new Handler();
	private WebView webView;
	private String htmlUrl = "";
	private String title = "";;
	/**
	 * APP_TITLE split on commas: element 0 is the shown title, and a second element equal to
	 * "banner" selects the banner branch. For example "News,banner" shows "News" and loads htmlUrl
	 * in banner mode.
	 */
	private String[] titleArray;
	private String hosCode = "";
	private String hosName = "";
	private IIntentEvent mIntentEvent;
	private IDbEvent mDbEvent;
	private ILocationEvent mLocationEvent;
	/**
	 * Read from MAP_FLAG, default 0; in the map branch 0 keeps the right title text visible with
	 * empty text, and any other value hides it.
	 */
	private int mapFlag;
	/**
	 * These request codes go to turnToLoginForResult and are matched in onActivityResult to open
	 * the intended screen once login returns.
	 */
	private final int req_pay_code = 999;
	private final int req_caseno_code = 888;
	private final int req_reserves_code = 777;
	
	/**
	 * Becomes true once the favorite button has been set up; onActivityResult uses it to choose
	 * between fetching favorites first and toggling at once.
	 */
	private boolean isInited = false;
	/**
	 * Whether the current hospital is in the user's favorites; set by the favorites list and by
	 * add/remove responses, and it decides both the icon and whether a tap adds or removes.
	 */
	private boolean isFocused = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be looked up before initData, because initView loads into it and configures it.
		webView = (WebView)findViewById(R.id.wvHtml);
		super.initViewTitleNoButton();
		// The back arrow also dismisses the shared progress dialog that onPageStarted may have
		// left showing.
		img_title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MmApplication.getInstance().dismissProgressDialog();
				finish();
			}
		});
		// Runs after the title views exist, since initView writes the title into tv_title_name.
		initData();
	}


	private void initData() {
		// Without APP_TITLE, titleArray stays null and the banner test in initView is skipped.
		if(getIntent().hasExtra("APP_TITLE")){
			title = getIntent().getStringExtra("APP_TITLE");
			titleArray = title.split(",");
			title = titleArray[0];
		}
		if(getIntent().hasExtra("HTML_URL")){
			htmlUrl = getIntent().getStringExtra("HTML_URL");
			Log.e("test", htmlUrl);
			
		}
		// Both extras are needed; if either is missing, hosCode and hosName stay empty strings.
		if(getIntent().hasExtra("HOSPITAL_NAME") 
				&& getIntent().hasExtra("HOSPITAL_CODE")){
			hosCode = getIntent().getStringExtra("HOSPITAL_CODE");
			hosName = getIntent().getStringExtra("HOSPITAL_NAME");
		}
		mapFlag = getIntent().getIntExtra("MAP_FLAG", 0);
		initView();
	}
	
		
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		tv_title_name.setText(title);
		webView.setWebChromeClient(new WebChromeClient()); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 绑定原生方法
		webView.addJavascriptInterface(this, "Refresh");
		 
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		// Below KitKat the platform WebView injects these interface names itself, so they are
		// removed explicitly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { 
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		
		// From API 23 an https page may load http subresources.
		if (Build.VERSION.SDK_INT >= 23) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		} 
		
		// The banner branch loads only when the second element is exactly "banner"; any other
		// non-empty second element matches this test but loads nothing and sets no client.
		if(titleArray != null && titleArray.length >= 2 && !AppUtil.isEmpty(titleArray[1])){
			if(titleArray[1].equals("banner")){
				webView.addJavascriptInterface(this, "bannerJsInterface");
				webView.loadUrl(htmlUrl);
			}
		}else if(title.equals(getResources().getString(R.string.app_title_aboutus))){
			webView.loadUrl(htmlUrl);
			webView.addJavascriptInterface(this, "jsInterface");
			// This client returns true for every URL, so no link navigates inside the WebView;
			// mailto:, geo: and tel: links go to an external app, and all others are dropped.
			webView.setWebViewClient(new WebViewClient() {
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {  
		                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
		                startActivity(intent);  
		            }    
					return true;
				}
			});
		}else if(title.equals(getResources().getString(com.cynerio.newlib.R.string.app_title_map))){
			// Map page: the right title text is set to one line and centered, and links are
			// handled by MyGpsWebViewClient.
			super.initViewHasRightText();
			reg_title_right.setSingleLine(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  
			              LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			params.setMargins(0, 0, 0, 0);
			reg_title_right.setLayoutParams(params);
			reg_title_right.setGravity(Gravity.CENTER);
			if(mapFlag == 0){
				reg_title_right.setText("");
			}else{
				reg_title_right.setVisibility(View.GONE);
			}
			webView.setWebViewClient(new MyGpsWebViewClient());
			webView.getSettings().setDomStorageEnabled(true);//设置支持本地数据储存  
	        webView.getSettings().setBlockNetworkImage(false);
			webView.getSettings().setBuiltInZoomControls(true);  
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  
			webView.getSettings().setLoadsImagesAutomatically(true);  
			webView.getSettings().setBlockNetworkLoads(false); 
			webView.loadUrl(htmlUrl);
		}else if(title.equals(getResources().getString(R.string.app_title_reportdetail))){
			webView.loadUrl(htmlUrl);
		}else if(title.equals(getResources().getString(R.string.app_title_agreement))){
			webView.loadUrl(htmlUrl);
		}else if(title.equals(getResources().getString(R.string.app_title_jifen))){
			webView.loadUrl(htmlUrl);
		}else{
			//医院官网
			initHosWebsite();
		}
		
	}

	/**
	 * The page passes JSON with title, content and imgSrc. Keys are read in that order, so on a
	 * parse error or a missing key the fields read before it keep their values and the rest stay
	 * "". For example {"title":"A","content":"B"} shares title "A", content "B" and imgSrc "". The
	 * shared link is htmlUrl from the Intent, not the page currently shown.
	 */
	@JavascriptInterface
	public void getShareData(String data){
		Log.d("aaa", "getShareData:"+data);
		String title="";
		String content="";
		String imgSrc="";
		try {
			JSONObject json = new JSONObject(data);
			title = json.getString("title");
			content = json.getString("content");
			imgSrc = json.getString("imgSrc");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ShareUtil.share(this,htmlUrl,imgSrc,title,content);
	}
	
	
	
	
	/**
	 * When logged in, the favorites request sets up the button from both of its callbacks;
	 * otherwise the button is set up at once with the current isFocused.
	 */
	private void initHosWebsite() {
		Log.d("aaa", "AppConfig.getHosWebsiteUrl:"+AppConfig.getHosWebsiteUrl(hosName, hosCode));
		//是否登陆
		if(mLoginEvent.isLogin()){
			//显示已关注还是未关注
			initHttpReqMyFavorite();
		}else{
			initViewRightSingleBtn();
		}
		webView.loadUrl(AppConfig.getHosWebsiteUrl(hosName, hosCode));
		// Called after loadUrl but before the page can finish; on older API levels it defers
		// images, and onPageFinished turns them back on.
		initWebImg();
		webView.addJavascriptInterface(this, "websiteJsInterface");
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				// A link whose host equals the site's host, ignoring case, loads in this WebView;
				// any other host goes to an external viewer, and the exception thrown when no app
				// can handle it is caught.
				String siteHost = Uri.parse(AppConfig.getHosWebsiteUrl(hosName, hosCode)).getHost();
				if(siteHost != null && siteHost.equalsIgnoreCase(Uri.parse(url).getHost())){
					view.loadUrl(url);
				}else{
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	            return true; 
			}
					
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if(HtmlLoadActivity.this != null){
					MmApplication.getInstance().showProgressDialog(HtmlLoadActivity.this);
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error replaces the page with the bundled net_error.html; refreshWebView
				// checks for that exact URL to reload the site.
				view.loadUrl("file:///android_asset/net_error.html");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Re-enables image loading that initWebImg turned off below API 19.
				if(!webView.getSettings().getLoadsImagesAutomatically()){
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
				if(HtmlLoadActivity.this != null){
					MmApplication.getInstance().dismissProgressDialog();
				}
			}
		});
	}
	
	@Override
	protected void initViewRightSingleBtn() {
		super.initViewRightSingleBtn();
		refreshFocusStatus();
		title_descp_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mLogicEvent.turnToLoginForResult(HtmlLoadActivity.this)){
					return;
				}
				doAttentionFunc();
			}
		});
		title_descp_btn.setVisibility(View.VISIBLE);
		isInited = true;
	}


	private void refreshFocusStatus() {
		if(isFocused){
			title_descp_btn.setImageResource(R.drawable.favorite_blue);
		}else{
			title_descp_btn.setImageResource(R.drawable.unfavorite_blue);
		}
	}
	
	/**
	 * The first argument "1" is the same for both; operateId "1" adds and "2" removes, and the
	 * success handler tests operateId to set isFocused.
	 */
	private void doAttentionFunc() {
		if(isFocused){
			//取消收藏
			initHttpReqAttention("1", "2", hosCode);
		}else{
			//添加收藏
			initHttpReqAttention("1", "1", hosCode);
		}
	}
	
	
	/**
	 * Uses the current user's id number and session id. On response code 1 with a body, isFocused
	 * becomes true if any returned hospital code, trimmed, equals hosCode; it is never reset to
	 * false here. The button is set up after success and after failure alike, so it always
	 * appears, even when the request fails.
	 */
	private void initHttpReqMyFavorite() {
		mHttpEvent.impDecodePosReq(new ReqParamHelper().searchMyHosFavorite(mLoginEvent.getCurrentUser().getIdNo(),
				mLoginEvent.getCurrentUser().getSessionId()), DataReceiver.class, new OnResponseListener() {

			@Override
			protected void onResponseSuccess(Object obj, int responseCode, String msg) {
				if (responseCode == 1) {
					DataReceiver myrc = (DataReceiver) obj;
					if(myrc.getBody() != null){
						List<Hos> hosList = JsonUtils.getDataList(myrc, Hos.class);
						if(hosList != null && hosList.size() > 0){
							for(Hos hos : hosList){
								if(hos.getHospitalCode().trim().equals(hosCode)){
									isFocused = true;
								}
							}
						}
						
					}
				}
				initViewRightSingleBtn();
			}
			
			@Override
			protected void onResponseFailure(HttpException e, String err) {
				initViewRightSingleBtn();
			}
		});
	}

	private void initHttpReqAttention(final String operateType,final String operateId,
			String idCode) {
		// The target hospital code is sent with two empty strings between it and the user id.
		mHttpEvent.impDecodePosReq(
				new ReqParamHelper().operateMyFavorite(idCode, "", "",mLoginEvent.getCurrentUser().getIdNo(), operateType,operateId,
						mLoginEvent.getCurrentUser().getSessionId()),
				NullResult.class, new OnResponseListener() {

					@Override
					protected void onResponseSuccess(Object obj, int responseCode, String msg) {
						// Only response code 1 changes isFocused and the icon; any other code
						// shows the server's message and leaves the state as it was.
						if (responseCode == 1) {
							if(operateId.equals("1")){
								AbToastUtil.showToast(MmApplication.getInstance(), "添加收藏成功！");
								isFocused = true;
							}else{
								AbToastUtil.showToast(MmApplication.getInstance(), "取消收藏成功！");
								isFocused = false;
							}
							refreshFocusStatus();
						}else{
							AbToastUtil.showToast(MmApplication.getInstance(), msg);
						}
					}
					
					@Override
					protected void onResponseFailure(HttpException e, String err) {
						// A network failure leaves isFocused and the icon unchanged.
						AbToastUtil.showToast(MmApplication.getInstance(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
					}
				});
	}
	
	/**
	 * 收到发送出去的location信息
	 * @param msg
	 */
	@Override
	protected void receiveLocInfo(Message msg) {
		// Location stops after the first result, so each navigation request yields one fix.
		super.receiveLocInfo(msg);
		//停止定位
		super.stopLocFunc(mLocationEvent);
		// 11 is the what value mHandler passes to startLocFunc; other values are ignored.
		if(msg.what == 11){
			Log.d("aaa", "html load receive");
			//获取当前位置的经纬度
			BDLocation bd = (BDLocation) msg.obj;
			double selfLatitude = bd.getLatitude();
			double selfLongitude = bd.getLongitude();

			// The hospital's coordinates come from the local database by hosCode.
			HosLocation.HosLoc hoslocatin = mDbEvent.loadHosDetailByHos(hosCode).getHosLoc();
			
			// A latitude or longitude of exactly 0 counts as no fix, so the map opens with the
			// hospital only and no start point.
			if(selfLatitude != 0 && selfLongitude != 0){
				//传递当前位置经纬度过去，指定起始位置
				mIntentEvent.turnToBdMapByUriWithSelfLoc(this,""+selfLatitude, ""+selfLongitude, hoslocatin.getLatitude(), hoslocatin.getLongitude(), hosName, getResources().getString(com.umeng.R.string.app_name),HtmlLoadActivity.class, 1);
			}else{
				mIntentEvent.turnToBdMapByUri(this, hoslocatin.getLatitude(), hoslocatin.getLongitude(), hosName, getResources().getString(com.umeng.R.string.app_name),HtmlLoadActivity.class,1);
			}
		}
	}
	
	/**
	 * Links starting with "http" (which covers https) stay in the WebView by returning false. Any
	 * other scheme goes to an external app in a new task; when none can handle it, a toast asks
	 * the user to install a map client.
	 */
	private class MyGpsWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("http")) { // 以http开头，由webview处理
				return false;
			}
			try {// 以其它规则头开头，由外部客户端处理
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				AbToastUtil.showToast(HtmlLoadActivity.this, "需要下载百度地图客户端");
				e.printStackTrace();
			}
			return true;
		}
	}
	
	
	@Override
	protected void initEvent() {
		super.initEvent();
		mIntentEvent = (IIntentEvent) this.getEventByInterfaceClass(IIntentEvent.class);
		mDbEvent = (IDbEvent) this.getEventByInterfaceClass(IDbEvent.class);
		mLocationEvent = (ILocationEvent) this.getEventByInterfaceClass(ILocationEvent.class);
	}


	@Override
	public void onBackPressed() {
		// The dialog is dismissed here as well, so leaving with the back key mid-load does not
		// leave it on screen.
		super.onBackPressed();
		MmApplication.getInstance().dismissProgressDialog();
		finish();
	}
	
	/**
	 * Receives what 5 from startAppfunc("navigation") and moves the dialog and the location start
	 * onto the main thread; the result comes back to receiveLocInfo with what 11.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == 5){
				MmApplication.getInstance().showProgressDialog(HtmlLoadActivity.this);
				//启动定位
				startLocFunc(mLocationEvent,11);
			}
		};
	};
	
	
	/**
	 * Takes this activity as its IRefreshWebView target; refresh() sends it what 3.
	 */
	private Handler mRefreshHandler  = new RefreshHandler(this);
	
	/**
	 * 有网络时重新加载错误页面，无网络时按需提示
	 * @param html 无网络时是否提示
	 */
	@Override
	public void refreshWebView(boolean html) {
		// When online, the site reloads only if the error page is showing, so a normal page is
		// left as it is; when offline, the toast appears only if html is true.
		if (AppUtil.isNetworkAvailable(this)) {
			if (webView.getUrl() != null
					&& webView.getUrl().equals(
							"file:///android_asset/net_error.html")) {
					webView.loadUrl(AppConfig.getHosWebsiteUrl(hosName, hosCode));
			}
		} else {
			if (html) 
				AbToastUtil.showToast(this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
		}
	}

	@JavascriptInterface
	public void refresh(){
		// Sent to a handler rather than touching the WebView from the JavaScript thread.
		mRefreshHandler.sendEmptyMessage(3);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_htmlload;
	}
	
	@JavascriptInterface
	public void updateVersion() {
		Log.d("aaa", "updateVersion()");
		// Posted to the main thread because loadUrl must run there. The version name is wrapped in
		// single quotes, so version "2.1" produces javascript:getVersionCode('2.1').
		handler.post(new Runnable() {  
            @Override  
            public void run() {  
                String url = "javascript:getVersionCode('"+getVersionCode()+"')";
                Log.d("aaa", "url:"+url);
                webView.loadUrl(url);  
            }  
        }); 
	}
	
	
	/**
	 * From API 19 images load at once; below that they wait until onPageFinished turns them back
	 * on.
	 */
	public void initWebImg(){
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
        	webView.getSettings().setLoadsImagesAutomatically(false);
        }
	}
	
	
	
	@JavascriptInterface
	public void startAppfunc(String judge) {
		Intent intent = new Intent();
		if(judge.equals("register")){
			Log.i("aaa", "startAppfunc register");
			intent.setClass(this, DepartmentSelectorActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}else if(judge.equals("queue")){
		}else if(judge.equals("report")){
			Log.i("aaa", "startAppfunc report");
			intent.setClass(this, MineReportH5Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}else if(judge.equals("prescription")){
			Log.i("aaa", "startAppfunc prescription");
			AbToastUtil.showToast(this,"暂未开通");
			return;
		}else if(judge.equals("pay")){
			Log.i("aaa", "startAppfunc pay");
			if(mLogicEvent.turnToLoginForResult(HtmlLoadActivity.this, req_pay_code)){
				return;
			}
			intent.setClass(this, PayQueryCostActivity.class);
		}else if(judge.equals("intro")){
			Log.i("aaa", "startAppfunc intro");
			//跳转至细节界面
			intent.setClass(this, DetailActivity.class);
			intent.putExtra("detail_type", ComConstant.DetailType.BY_HOS);
		}else if(judge.equals("caseno")){
			if(mLogicEvent.turnToLoginForResult(HtmlLoadActivity.this, req_caseno_code)){
				return;
			}
			intent.setClass(this, MyCaseActivity.class);
		}else if(judge.equals("navigation")){
			//获取手机位置信息定位
			mHandler.sendEmptyMessage(5);
			return;
		}else if(judge.equals("reserves")){
			if(mLogicEvent.turnToLoginForResult(HtmlLoadActivity.this,req_reserves_code)){
				return;
			}
			intent.setClass(this, MyRegisterActivity.class);
		}
		// 未匹配到目标页面时不跳转
		if(intent.getComponent() == null){
			return;
		}
		intent.putExtra("HOSPITAL_CODE", hosCode);
		intent.putExtra("HOSPITAL_NAME", hosName);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == req_pay_code){
			//已经登录状态的重新跳转逻辑
			Intent intent = new Intent();
			switch(requestCode){
			case 99:
				if(!isInited){
					initHttpReqMyFavorite();
				}else{
					doAttentionFunc();
				}
				return;
			case req_pay_code:
				intent.setClass(this, PayQueryCostActivity.class);
				break;
			case req_caseno_code:
				intent.setClass(this, MyCaseActivity.class);
				break;
			case req_reserves_code:
				intent.setClass(this, MyRegisterActivity.class);
				break;
			}
			intent.putExtra("HOSPITAL_NAME", hosName);
			intent.putExtra("HOSPITAL_CODE", hosCode);
			startActivity(intent);
			return;
		}
		// These local hosCode and hosName shadow the fields and leave them unchanged. The start
		// coordinates come from the result extras and the hospital's from the database; a route
		// URL is loaded into this WebView, or if either hospital coordinate is null a toast says
		// the hospital is not supported.
		if(requestCode == 77 && data != null && data.hasExtra("HOSPITAL_CODE") 
				&& data.hasExtra("HOSPITAL_NAME")){
			String hosCode = data.getStringExtra("HOSPITAL_CODE");
			String hosName = data.getStringExtra("HOSPITAL_NAME");
			String selfLatitude = data.getStringExtra("selfLatitude");
			String selfLongitude = data.getStringExtra("selfLongitude");
			String hosLatitude = "";
			String hosLongitude = "";
			//获取医院latitude和longitude
			HosLocation.HosLoc hoslocatin = mDbEvent.loadHosDetailByHos(hosCode).getHosLoc();
			hosLatitude = hoslocatin.getLatitude();
			hosLongitude = hoslocatin.getLongitude();
			if(hosLatitude != null && hosLongitude != null){
				String urlStr = mIntentEvent.createMapUrlToDirection(selfLatitude, selfLongitude, hosLatitude, hosLongitude, 
						hosName, getResources().getString(com.umeng.R.string.app_name));
				webView.loadUrl(urlStr);
			}else{
				AbToastUtil.showToast(this, "暂不支持此医院");
			}
		}
	}
	
	/**
	 * 获取当前版本号
	 * @return
	 */
	private String getVersionCode() {
		// Returns the app's version name, which updateVersion passes to the page.
		return AppUtil.getAppVersionName(this);
	}
	
}
