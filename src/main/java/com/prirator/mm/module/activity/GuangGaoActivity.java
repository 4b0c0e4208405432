package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.LyH5Url;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.CircleProgressView;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.util.UtilUri;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuangGaoActivity extends BasicActivity {
    /**
     * Intent extra key; onCreate reads the same literal text, so callers must put the banner list
     * under this key.
     */
    public static String DATA = "BannerInfo.Banner";
    private ViewPager viewPager;
    private BitmapUtils bitmapUtils;
    private ArrayList<BannerInfo.Banner> list = new ArrayList<BannerInfo.Banner>();
    private String link;
    private CircleProgressView progressView;
    /**
     * Base request code 5700. Login requests use this value, or this value plus the page index,
     * and onActivityResult recognises them by the hundreds digit.
     */
    private static final int FOR_RESULT = 57 * 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen flags are applied to the window before super.onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // The intent must carry the list, because list.size() is read below with no null check.
        list = (ArrayList<BannerInfo.Banner>) this.getIntent().getSerializableExtra("BannerInfo.Banner");
        bitmapUtils = BitmapHelpUtil.getBitmapUtils();
        // Views are looked up after super.onCreate, so the layout from getLayoutId must already be
        // in place here.
        viewPager = (ViewPager) findViewById(R.id.viewPager1);
        progressView = (CircleProgressView) findViewById(R.id.circleProgressView);
        progressView.setProgressColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
        progressView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toNext();
            }
        });
        viewPager.setAdapter(new MyAdapter());
        // Exactly one banner starts the countdown; the ring counts down from 3 with an "s" unit.
        // Zero or several banners take the else branch and show a static skip label with no timer.
        if(list.size() == 1) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setMaxProgress(time);
            progressView.setUnit("s");

            timer.start();
        } else {
            progressView.setUnit("");
            progressView.setText("跳过");
            progressView.setProgress(0);
        	viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {

				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}
				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
        	});
        }
    }


    /**
     * Starting MainTabActivity and finishing here is the shared exit used by the skip button, the
     * countdown end and non-login results.
     */
    private void toNext(){

        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        GuangGaoActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a login leaves for the main tabs. A login result with a code in
        // 5700..5799 also leaves, then replays the banner tap on the still-current page.
        if (resultCode == ActivityResult.RESULT_LOGIN) {
            // Example: a tap on page 2 asks for login with 5702; 5702 / 100 = 57 = 5700 / 100, so
            // it matches.
            if (requestCode / 100 == FOR_RESULT / 100) {
                toNext();
                TurnToTarget();
            }
        } else {
            toNext();
        }
    }

    /**
     * Builds one ImageView per banner; the views are not reused between pages.
     */
    class MyAdapter extends PagerAdapter {
        /**
         * Every page shares this listener, which guards against double taps; errors from the tap
         * routing are caught and printed so they do not leave this screen.
         */
        private NoDoubleOnClickListener listener = new NoDoubleOnClickListener() {

            @Override
            public void onMyClick(View v) {
                try {
                	TurnToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check works because instantiateItem returns the ImageView itself as the
            // page key.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(GuangGaoActivity.this);

            iv.setOnClickListener(listener);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bitmapUtils.display(iv, list.get(position).getBannerUrl());

            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * Compile-time constant, so it already holds 3 when the timer field below is initialised.
     */
    private final int time = 3;
    /**
     * The total is 3 * 1024 = 3072 ms, with a tick every 1000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(time * 1024, 1000) {
        public void onTick(long millisUntilFinished) {
            // The value is whole seconds left, rounded down. For example, 2072 ms left shows 2.
            int d = (int) (millisUntilFinished / 1000);
            progressView.setProgress(d);
        }

        // The ring is set to 0 before leaving for the main tabs.
        public void onFinish() {
            progressView.setProgress(0);
            toNext();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a later onFinish from starting MainTabActivity after this screen is
        // gone.
        timer.cancel();
    }
    /**
     * 点击的时候转向对应的页面 void
     */
    private void TurnToTarget() {


        // Routing always uses the page visible at tap time, not the page the timer started on.
        int current = viewPager.getCurrentItem();
        BannerInfo.Banner banner = list.get(current);

        switch (banner.getFunc()) {
            case FUNC_URL:
                this.link = banner.getBannerLink().trim();
                if (!AppUtil.isEmpty(link)) {
                    toFunc(this);
                }
                break;
            // No break: this case runs on into the login case below.
            case FUNC_NJ_JIFENG:
            case FUNC_BANNER_LOGIN:
                // If login is needed, the timer is cancelled and the request code carries the page
                // index. onActivityResult then replays this method after login.
                if (mLogicEvent.turnToLoginForResult(this, current + FOR_RESULT)) {
                    timer.cancel();
                    return;
                }
                MmApplication.getInstance().showProgressDialog(this);
                // The login type comes from the banner's function data under "type" and is sent in
                // the third-party login request.
                String type = banner.getFunData().get("type");
                mHttpEvent.impDecodePosReq(new ReqParamHelper().thirdpartLogin(type), String.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int errorCode, String msg) {
                        // Only errorCode 1 counts as success. The JSON must carry "url", and a
                        // non-empty "title" makes NewsDetailActivity start with true.
                        if (errorCode == 1) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) data);
                                String url = jsonObject.optString("url");
                                if (TextUtils.isEmpty(jsonObject.optString("title"))) {
                                    NewsDetailActivity.start(GuangGaoActivity.this, url, false);
                                } else {
                                    NewsDetailActivity.start(GuangGaoActivity.this, url, true);
                                }
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure, an error code or a network failure restarts the
                                // countdown. This screen then still moves to the main tabs after
                                // about 3 s, even with several banners.
                                timer.start();

                            }
                        } else {
                            AbToastUtil.showToast(GuangGaoActivity.this, msg);
                            timer.start();

                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(GuangGaoActivity.this, msg);
                        timer.start();

                    }
                });
                break;
            default:
                // Any other function type only shows a "not yet available" toast and stays on this
                // screen.
                AbToastUtil.showToast(this, "暂未开通此功能");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guanggao;
    }


    /**
     * 点击跳转到H5
     *
     * @param activity
     */
    public void toFunc(BasicActivity activity) {
        // 判断是否需要登录
        SimpleArrayMap<String, String> map = UtilUri.fromData(link);
        // Placeholder values in the link's query decide the route. Any user-data placeholder needs
        // login first. A "%location" placeholder needs the coarse location permission, requested
        // with a code of |hashCode % 10000|. Without that permission, nothing is opened here.
        if (map.containsValue("%login")
                || map.containsValue("%idNo") || map.containsValue("%base64IdNo")
                || map.containsValue("%userName") || map.containsValue("%phone")) {
            // Login goes out with the bare FOR_RESULT code, which also falls in the range
            // onActivityResult accepts.
            if (mLogicEvent.turnToLoginForResult(this, FOR_RESULT) == true) {
            	timer.cancel();
                return;
            }
            // Each placeholder is replaced in the link text as "key=%placeholder". For example,
            // "id=%idNo" becomes "id=" plus the user's ID number. Only %idNo and %base64IdNo are
            // also written back into the map. "%login" has no replacement.
            for (int i = 0; i < map.size(); i++) {
                if (map.valueAt(i).equals("%idNo")) {
                    map.put(map.keyAt(i), activity.currentUser().getIdNo());
                    link = link.replace(map.keyAt(i) + "=" + "%idNo",
                            map.keyAt(i) + "=" + activity.currentUser().getIdNo());
                } else if (map.valueAt(i).equals("%base64IdNo")) {
                    map.put(map.keyAt(i), activity.currentUser().getIdNoWithBase64());
                    link = link.replace(map.keyAt(i) + "=" + "%base64IdNo",
                            map.keyAt(i) + "=" + activity.currentUser().getIdNoWithBase64());
                } else if (map.valueAt(i).equals("%userName")) {
                    link = link.replace(map.keyAt(i) + "=" + "%userName",
                            map.keyAt(i) + "=" + activity.currentUser().getName());
                } else if (map.valueAt(i).equals("%phone")) {
                    link = link.replace(map.keyAt(i) + "=" + "%phone",
                            map.keyAt(i) + "=" + activity.currentUser().getPhoneNumber());
                }
            }
            startActivity(activity, map);
        } else if (!map.containsValue("%location")
                || activity.getPermission(Math.abs(activity.hashCode() % 10000),
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startActivity(activity, map);
        }

    }

    private void startActivity(final BasicActivity activity, SimpleArrayMap<String, String> map) {
    	
        User user = activity.currentUser();
        if (link.contains("app://smrz")) {
            //认证
        } else if (link.contains("app://share")) {
            activity.share();
        } else if (link.contains("app://insurance")) {
            // Logs an analytics event, then posts the user's name, ID number and phone to fetch an
            // H5 URL.
            MobclickAgent.onEvent(activity, "home_sblp");
            Map<String, Object> map2 = SharePrefereceHelper.getInstance().getAlipayAuthStatus();

            if (((String) map2.get("alipayId")).equals(user.getIdNo())) {
                if ((Boolean) map2.get("isAuth")) {

                } else {

                }
            }

            MmApplication.getInstance().showNormalProgressDialog(activity);
            LyH5Url hc = new LyH5Url(user.getName(), user.getIdNo(), user.getPhoneNumber(), 1);
            hc.post(new CallBack() {
          		@Override
          		protected void onResponse(Response response) {
          			String url = response.keyString("url");
          			// The fetched URL is stored on the first banner in the list, whichever page
          			// was tapped, and that banner is passed to BannerActivity.
          			BannerInfo.Banner banner = list.get(0);
          			banner.setBannerLink(url);
          			Intent intent = new Intent(GuangGaoActivity.this, BannerActivity.class);
          			intent.putExtra("BANNER_INFO", banner);
          			intent.putExtra("TO_MAIN_TAB", "TO_MAIN_TAB");
          			startActivity(intent);
          			GuangGaoActivity.this.finish();
          		}
          		@Override
          		protected void onFail(Response response) {
          			// Failures with response code 4321 skip the default failure handling in the
          			// callback's base class.
          			if (response.getRspCode() != 4321) {
          				super.onFail(response);
          			}
          		}
          	});
        } else if (link.startsWith("http")) {
           // Plain http links also reuse the first banner object, overwriting its link, before
           // opening BannerActivity and finishing.
           Intent intent = new Intent(this, BannerActivity.class);
           BannerInfo.Banner banner = list.get(0);
           banner.setBannerLink(link);
           intent.putExtra("BANNER_INFO", banner);
           intent.putExtra("TO_MAIN_TAB", "TO_MAIN_TAB");
           startActivity(intent);
           GuangGaoActivity.this.finish();
        }

    }

    @Override
    public boolean isShowWaterMark() {
        return false;
    }

}
