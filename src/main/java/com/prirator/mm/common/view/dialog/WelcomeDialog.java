/*
 * Shows a four-page swipeable guide in a dialog that spans the width. Each page has an image, a
 * radio indicator and a title and prompt text. The constructor turns off outside-touch cancel,
 * builds the pager in init() and then clears the first-entry flag on the given event, so building
 * the dialog sets that flag even if it is never shown.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.eventdispatch.i.ILogicEvent;

import java.util.ArrayList;
import java.util.List;

public class WelcomeDialog extends BaseDialog implements View.OnClickListener {

    private View mRoot;
    private ViewPager viewPager;
    private TextView cancle;

    private RadioGroup rg;

    /**
     * One drawable per page; its size is the page count, and each position must match promptTitle,
     * prompt and the radio group's children.
     */
    private List<Integer> list = new ArrayList<Integer>();
    private TextView promptTitleTv;
    private TextView promptTv;
    private String[] promptTitle = new String[] {"预约挂号,当天挂号", "门诊缴费，线上支付", "查看检查，检验报告", "排队叫号，家人管理"};
    private String[] prompt = new String[] {"轻松预约三甲医院，知名医院", "安全，快捷", "简单，方便", "满足您全方位的就诊需求"};

    public WelcomeDialog(Context context, ILogicEvent event) {
        super(context);
        setCanceledOnTouchOutside(false);
        init();
        event.setFirstEntryApp(false);
    }

    protected void init() {
        // 设置窗口属性，让对话框宽度填充父窗口
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int width = AppUtil.dp2px(getContext(), 40);
        dialogWindow.getDecorView().setPadding(width, 0, width, 0);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        mRoot = View.inflate(getContext(), R.layout.view_dia_welcome, null);

        setContentView(mRoot);

        cancle = mRoot.findViewById(com.cynerio.newlib.R.id.tv_cancel);
        cancle.setOnClickListener(this);

        viewPager = mRoot.findViewById(R.id.viewpager);
        rg = mRoot.findViewById(R.id.radioGroup_welcome);

        promptTitleTv = mRoot.findViewById(com.cynerio.newlib.R.id.textView1);
        promptTv = mRoot.findViewById(com.cynerio.newlib.R.id.textView2);

        list.add(R.drawable.dialog_guide_1);
        list.add(R.drawable.dialog_guide_2);
        list.add(R.drawable.dialog_guide_3);
        list.add(R.drawable.dialog_guide_4);

        viewPager.setAdapter(new MyAdapter());
        // Only the indicator is set for page 0. The text views are first written on a page change,
        // so page 0 shows the layout's own text.
        rg.check(rg.getChildAt(0).getId());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // All three lookups use the position, so a fifth image with no fifth radio child
                // and no fifth array entries fails here when that page is selected.
                rg.check(rg.getChildAt(position).getId());
                promptTitleTv.setText(promptTitle[position]);
                promptTv.setText(prompt[position]);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.cynerio.newlib.R.id.tv_cancel) {
            dismiss();
        }
    }

    class MyAdapter extends PagerAdapter {

        /**
         * Images get the full value on the sides, half on top and triple at the bottom; for 120 px
         * that is 120, 60, 120, 360.
         */
        int imagePadding = AppUtil.dp2px(getContext(), 60);

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView that also serves as the key object, so isViewFromObject
            // compares by identity and destroyItem removes that same view.
            ImageView image = getImageView(position);

            container.addView(image);
            return image;
        }

        private ImageView getImageView(int position) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(list.get(position));
            image.setPadding(imagePadding, imagePadding / 2, imagePadding, imagePadding * 3);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

}
