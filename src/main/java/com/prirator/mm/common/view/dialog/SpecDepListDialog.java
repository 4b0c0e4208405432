/*
 * Pages through the hospitals of one specialist department. Each page shows an asset image, the
 * hospital name, the department name and a button that opens department selection for that
 * hospital. A RadioGroup holds one non-clickable indicator per list item. It is built before the
 * ViewPager and kept in step with it by index in onPageSelected. After the content is set, the
 * window is stretched to full width with 40dp side padding. Its height is set to the measured
 * height of one page layout plus the dialog's own root.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.ab.util.AbViewUtil;
import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.SpecDepList;
import com.prirator.mm.module.activity.DepartmentSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专科列表对话框
 */
public class SpecDepListDialog extends BaseDialog implements View.OnClickListener {

    private View mRoot;
    private TextView cancle;
    private ViewPager viewPager;
    private RadioGroup rg;

    private List<SpecDepList.SpecialistBean.ListBean> list = new ArrayList<>();

    private String specDepName;

    public SpecDepListDialog(Context context, SpecDepList.SpecialistBean specialist) {
        super(context);
        // Only the cancel view or a reservation button closes this dialog, not a touch outside it.
        setCanceledOnTouchOutside(false);
        // A null bean is replaced by an empty one, so the name and list can still be read. The
        // list may then be null, which initRb and getCount treat as empty.
        if (specialist == null) {
            specialist = new SpecDepList.SpecialistBean();
        }
        specDepName = specialist.getName();
        // The list reference is kept as returned by the bean, not copied.
        list = specialist.getList();
        init();
    }


    protected void init() {

        mRoot = View.inflate(getContext(), R.layout.view_dia_sepc_dep_list, null);
        cancle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.tv_cancel);
        cancle.setOnClickListener(this);
        rg = (RadioGroup) mRoot.findViewById(R.id.rg_spec_dep);
        initRb();
        // Checked only when there is at least one indicator, i.e. a non-empty list; with an empty
        // group getChildAt(0) is null.
        if (rg.getChildCount() > 0) {
            rg.check(rg.getChildAt(0).getId());
        }

        viewPager = (ViewPager) mRoot.findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Indicator i is checked for page i. This lines up because initRb adds exactly one
                // button per list item, in order.
                rg.check(rg.getChildAt(i).getId());
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        setContentView(mRoot);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 40dp is turned into pixels and applied as left and right padding on the decor view.
        int wp = AppUtil.dp2px(getContext(), 40);
        dialogWindow.getDecorView().setPadding(wp, 0, wp, 0);
        // The height is the measured page layout plus the root layout, so one hospital page fits
        // inside the window.
        int height2 = AbViewUtil.getViewHeight(View.inflate(getContext(), R.layout.view_dia_sepc_dep_hos, null)) +
                AbViewUtil.getViewHeight(mRoot);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height2;
        // The attributes are applied after setContentView, when the window holds the content.
        dialogWindow.setAttributes(lp);

    }

    /**
     * Builds one indicator for each list item with 5dp margins and padding. With a null list it
     * adds nothing.
     */
    private void initRb() {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb = new RadioButton(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dpi = AppUtil.dp2px(getContext(), 5);
            params.setMargins(dpi, dpi, dpi, dpi);
            rb.setPadding(dpi, dpi, dpi, dpi);
            rb.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.main_rb_selector));
            // Not clickable, so an indicator only changes when the pager changes page.
            rb.setClickable(false);
            rg.addView(rb, params);
        }
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list gives zero pages, matching the empty indicator group.
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = getContentView(position);
            // Each page's view is both added to the container and returned as its key, which is
            // why isViewFromObject compares the view itself.
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private View getContentView(int i) {

            final SpecDepList.SpecialistBean.ListBean bean = list.get(i);
            View view = View.inflate(getContext(), R.layout.view_dia_sepc_dep_hos, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.spec_dep_hos_img);
            // The image is read from the app's assets under "specdep/" plus the bean's image name.
            imageView.setImageBitmap(AbFileUtil.getBitmapFromAsset(getContext(), "specdep/" + bean.getImg()));
            ((TextView) view.findViewById(R.id.spec_dep_hos_name)).setText(bean.getName());
            ((TextView) view.findViewById(R.id.spec_dep_name)).setText(specDepName);
            view.findViewById(R.id.spec_dep_res_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens department selection with this hospital's name, code and department
                    // id, then closes the dialog.
                    DepartmentSelectorActivity.start(getContext(), bean.getName(), bean.getCode(), bean.getDepartmentId());
                    dismiss();
                }
            });
            return view;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is routed here; the reservation buttons have their own listeners.
        if (view.getId() == com.cynerio.newlib.R.id.tv_cancel) {
            dismiss();
        }
    }
}
