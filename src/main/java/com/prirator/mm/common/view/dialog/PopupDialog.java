/*
 * Shows a list dialog with a dimmed mask, optional header and footer rows, and radio marks on the
 * chosen row, while an IOpenCloseOper supplies row text and styling. Each constructor stores the
 * data and chosen position, builds the views in initDialog, then sizes the window with a
 * setDropDownListViewLayout overload: either offset from the top left or docked to the bottom.
 * show and dismiss notify the IOpenCloseOper and toggle the mask. dismiss alone leaves the window
 * up, so the mask tap and the back key follow it with superDismiss to close the window.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm_baseevent.R;

import java.util.List;

public class PopupDialog<T> extends Dialog {

    public PopupDialog<T>.popDiaAdapter adapter; //popupcontent

    public TextView tv_lvhead; //头布局
    public TextView tv_lvfootview; //尾布局
    public TextView tv_lvfootview_plus; //附加尾布局
    public RelativeLayout rl_list; //listview外布局
    protected FrameLayout mask_fl;  //蒙层
    protected Activity context;
    public ListView lv;  //listview
    private IOpenCloseOper i_Ioper; //关联容器的类
    protected View rootView;
    protected Window window;  //dialog
    /**
     * -1 means no row is chosen. getView compares every row position against this value.
     */
    private int chooseItemPosition = -1; //当前选中的item
    private View triggerV;    //关联的view
    public RelativeLayout dialog_popup_root_rl;
    /**
     * Chooses the branch in setDropDownListViewLayout(int, int), so it must be set before that
     * call.
     */
    private boolean isShowBgFull = true; //是否全屏显示背景
    private List<T> dataList; //数据list;

    /**
     * popup.
     * 默认全屏背景，列表不偏移
     *
     */
    public PopupDialog(Activity context, IOpenCloseOper i_Ioper, List<T> dataList, int chooseItemPosition) {
        super(context, R.style.dialog_popup_style);
        this.context = context;
        // The data and the chosen position are set before initDialog, because the adapter built
        // there reads them.
        this.setChooseItemPosition(chooseItemPosition);
        this.setDataList(dataList);
        this.i_Ioper = i_Ioper;

        initDialog();
        setDropDownListViewLayout(0, 0);
    }

    /**
     * popup.
     * 非全屏背景，向下、向右偏移一段距离
     */
    public PopupDialog(Activity context, IOpenCloseOper i_Ioper, List<T> dataList, int chooseItemPosition, int marginTop, int marginLeft) {
        super(context, R.style.dialog_popup_style);
        this.context = context;
        this.setChooseItemPosition(chooseItemPosition);
        this.setDataList(dataList);
        this.i_Ioper = i_Ioper;

        initDialog();
        // Hides the header row. Clearing isShowBgFull before the layout call makes the window
        // itself start below marginTop instead of covering the screen.
        setHeadView(false, "");
        isShowBgFull = false;
        setDropDownListViewLayout(marginTop, marginLeft);
    }

    /**
     * popup.
     * 按关联view的高度向下偏移一段距离
     */
    public PopupDialog(Activity context, IOpenCloseOper i_Ioper, List<T> dataList, int chooseItemPosition, View triggerV) {
        super(context, R.style.dialog_popup_style);
        this.context = context;
        this.triggerV = triggerV;
        this.setChooseItemPosition(chooseItemPosition);
        this.setDataList(dataList);
        this.i_Ioper = i_Ioper;

        initDialog();
        // Example: a 150 px trigger on a density-3 screen 1080 px wide gives marginTop 150 + 9 =
        // 159 and marginLeft 360. The list then starts just below the trigger and spans the right
        // 720 px. Because isShowBgFull stays true, the window still fills the screen.
        setDropDownListViewLayout(triggerV.getHeight() + AppUtil.dip2px(context,3), AppUtil.getWindowWidthPix(context)/3);
    }

    /**
     * popup.
     * 列表底部显示，标题居中
     */
    public PopupDialog(Activity context, IOpenCloseOper i_Ioper, List<T> dataList, int chooseItemPosition, boolean isShowBgFull, boolean isCheckable) {
        super(context, R.style.dialog_popup_style);
        this.context = context;
        this.setChooseItemPosition(chooseItemPosition);
        this.setDataList(dataList);
        this.i_Ioper = i_Ioper;

        // Builds an adapter with centered titles and radio buttons only when isCheckable is true,
        // then gives the list a grey background.
        initDialog(isCheckable);
        this.isShowBgFull = isShowBgFull;
        setDropDownListViewLayout(Gravity.BOTTOM);
        // Once the mask is not clickable, tapping the dimmed area does not close this
        // bottom-docked variant.
        mask_fl.setClickable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(true);
    }

    protected void initDialog() {
        adapter = new popDiaAdapter(getChooseItemPosition());
        initDialogAction();
    }

    protected void initDialog(boolean isCheckable) {
        adapter = new popDiaAdapter(getChooseItemPosition(), isCheckable, true);
        initDialogAction();
        rl_list.setBackgroundColor(getContext().getResources().getColor(R.color.theme_grey_light_bg));
    }

    /**
     * Shared by every constructor. It inflates dialog_popup, caches the header, footer, list and
     * mask views, and attaches the adapter, so these fields stay null until it runs.
     */
    private void initDialogAction() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_popup, null);
        setContentView(rootView);
        dialog_popup_root_rl = (RelativeLayout) rootView.findViewById(R.id.dialog_popup_root_rl);
        rl_list = (RelativeLayout) rootView.findViewById(R.id.rl_list);

        tv_lvhead = (TextView) rootView.findViewById(R.id.tv_lvheadview);
        tv_lvfootview = (TextView) rootView.findViewById(R.id.tv_lvfootview);
        tv_lvfootview_plus = (TextView) rootView.findViewById(R.id.tv_lvfootview_plus);
        lv = (ListView) rootView.findViewById(R.id.content_lv);

        mask_fl = (FrameLayout) rootView.findViewById(R.id.mask_fl);
        mask_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) { // 点击蒙层关闭dia
                // The overridden dismiss only runs the close callback and hides the mask.
                // superDismiss then really closes the window.
                dismiss();
                superDismiss();
            }
        });
        lv.setAdapter(adapter);
    }

    /**
     * The list box is sized to the screen width minus marginLeft and the screen height minus
     * marginTop and two status bar heights. Example: on a 1080x1920 screen with a 60 px status
     * bar, marginTop 100 and marginLeft 200 give an 880 x 1700 list. If isShowBgFull is false, the
     * window is 1700 tall at y 160 and the mask takes the list's size and x offset. Otherwise the
     * window fills the screen and only the list moves down.
     */
    public void setDropDownListViewLayout(int marginTop, int marginLeft) {
        window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.width = AppUtil.getWindowWidthPix(context);
        // Plain assignment replaces every other window flag in these attributes with this one.
        wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 窗口之外的区域仍可触摸

        int statusBarHeight = AppUtil.getStatusBarHeight(context); // 获取状态栏高度

        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rl_list.getLayoutParams();
        rl.width = AppUtil.getWindowWidthPix(context) - marginLeft; //不包括左边
        rl.height = AppUtil.getWindowHeightPix(context) - (marginTop + statusBarHeight * 2); //上下留白

        if (!isShowBgFull) { //非全屏
            wl.y = statusBarHeight + marginTop;
            wl.height = rl.height;
            mask_fl.setLayoutParams(rl);
            mask_fl.setX(marginLeft);
        } else {
            wl.y = 0;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            rl_list.setY(marginTop);
        }
        rl_list.setX(marginLeft);
        window.setGravity(Gravity.FILL);
        window.setAttributes(wl);
    }

    /**
     * Layout for the bottom-docked variant. The window fills the screen, the root gets the given
     * gravity, and the list is aligned to the parent bottom instead of being offset.
     */
    public void setDropDownListViewLayout(int gravity) {
        window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.width = AppUtil.getWindowWidthPix(context);
        wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;  //窗口之外的区域仍可触摸

        wl.y = 0;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog_popup_root_rl.setGravity(gravity);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rl_list.getLayoutParams();
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_list.setLayoutParams(rl);
        window.setGravity(Gravity.FILL);
        window.setAttributes(wl);
    }

    @Deprecated
    private void setDialogListViewLayout(Activity context) {
        window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);

        int marginTop = 0;
        if (triggerV != null) {
            marginTop = triggerV.getHeight() + statusBarHeight;
        } else {    //全屏
            marginTop = AppUtil.getWindowHeightPix(context);
        }
        wl.width = AppUtil.getWindowWidthPix(context);
        wl.height = AppUtil.getWindowHeightPix(context);
        wl.y = 0;

        ViewGroup.LayoutParams rl = rl_list.getLayoutParams();
        rl.width = AppUtil.getWindowWidthPix(context) / 3 * 2;
        rl.height = AppUtil.getWindowHeightPix(context) - (triggerV.getHeight() + statusBarHeight);
        rl_list.setLayoutParams(rl);
        rl_list.setX(AppUtil.getWindowWidthPix(context) / 3);
        rl_list.setY(marginTop - statusBarHeight);
        window.setGravity(Gravity.TOP);
        window.setAttributes(wl);
    }

    @Override
    public void show() {
        super.show();
        // dealOpen runs once the window is shown, and the mask is then made visible for this
        // showing.
        i_Ioper.dealOpen();
        mask_fl.setVisibility(View.VISIBLE);
    }

    /**
     * 用户点击关闭按钮
     */
    public void	mDismiss() {
        // Runs the close callback and hides the mask without closing the window.
        i_Ioper.dealClose();
        mask_fl.setVisibility(View.GONE);
    }

    /**
     * 外部程序调用关闭，不做任何处理
     */
    public void superDismiss()	{
        // Closes the window without calling dealClose.
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Any dismiss call, including one made through cancel, lands in mDismiss. Closing the
        // window also takes superDismiss.
        mDismiss();
    }

    public void setHeadView(boolean isNeedHead, String headText) {
        int headViewVisible = isNeedHead ? View.VISIBLE : View.GONE;

        tv_lvhead.setVisibility(headViewVisible);
        tv_lvhead.setText(headText);
    }

    public void setFootView(boolean isNeedFoot, String footText, android.view.View.OnClickListener clickListener) {
        int footViewVisible = isNeedFoot ? View.VISIBLE : View.GONE;
        tv_lvfootview.setVisibility(footViewVisible);
        tv_lvfootview.setText(footText);
        tv_lvfootview.setOnClickListener(clickListener);
    }

    /**
     * Works like the three-argument form for the main footer, plus a separate second footer row
     * with its own text and listener.
     */
    public void setFootView(boolean isNeedFoot, String footText, android.view.View.OnClickListener clickListener
            , boolean isNeedPlusFoot, String plusFootText, android.view.View.OnClickListener plusFootClickListener) {
        int footViewVisible = isNeedFoot ? View.VISIBLE : View.GONE;
        int plusFootViewVisible = isNeedPlusFoot ? View.VISIBLE : View.GONE;

        tv_lvfootview.setVisibility(footViewVisible);
        tv_lvfootview.setText(footText);
        tv_lvfootview.setOnClickListener(clickListener);

        tv_lvfootview_plus.setVisibility(plusFootViewVisible);
        tv_lvfootview_plus.setText(plusFootText);
        tv_lvfootview_plus.setOnClickListener(plusFootClickListener);
    }

    /**
     * H is the type getView passes to dealChoose and dealNotChoose, which is the row's ViewHolder.
     */
    public interface IOpenCloseOper<D, H> {//open and close op
        /**
         * 定制title的内容
         *
         * @param position
         * @return
         */
        String setTitleContent(int position);

        /**
         * 弹出时的操作
         */
        void dealOpen();

        void dealClose();

        /**
         * Called on every bind of the chosen row, including recycled rows, so any styling applied
         * here has to be reverted in dealNotChoose.
         */
        void dealChoose(H itemObj);

        void dealNotChoose(H itemObj);
    }

    public boolean isShowBgFull() {
        return isShowBgFull;
    }

    public void setShowBgFull(boolean isShowBgFull) {
        this.isShowBgFull = isShowBgFull;
    }

    /**
     * Binds the outer dataList to item_dialog_popup rows. The chosen row is read from the dialog's
     * chooseItemPosition on each bind, so changing it and calling notifyDataSetChanged moves the
     * mark.
     */
    public class popDiaAdapter extends BaseAdapter {

        private int choosedItem = -1; //已选中的item
        private boolean isCheckable = true;//是否需要单选，有些不需要显示单选按钮
        boolean isCenter = false;//标题居中

        public popDiaAdapter(int choosedItem) {
            super();
            this.choosedItem = choosedItem;
            this.isCheckable = true;
        }

        public popDiaAdapter(int choosedItem, boolean isCheckable, boolean isTextCenter) {
            super();
            this.isCheckable = isCheckable;
            this.isCenter = isTextCenter;
        }

        @Override
        public int getCount() {
            // A null data list shows zero rows.
            return getDataList() == null ? 0 : getDataList().size();
        }

        @Override
        public Object getItem(int position) {
            return getDataList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_dialog_popup, null);

                holder = new ViewHolder();
                // The title view is picked once, when the row is inflated, from isCenter. Since
                // isCenter is fixed for each adapter, recycled rows always hold the matching view.
                holder.title_tv = (TextView) convertView.findViewById(isCenter ? R.id.title_tv_center : R.id.title_tv_left);
                holder.title_tv.setVisibility(View.VISIBLE);

                holder.choose_rb = (RadioButton) convertView.findViewById(R.id.choose_rb);

                if (isCheckable) {
                    holder.choose_rb.setVisibility(View.VISIBLE);
                } else {
                    holder.choose_rb.setVisibility(View.GONE);
                }

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row text comes from the callback by position, not from the list item itself.
            holder.title_tv.setText(i_Ioper.setTitleContent(position));
            if (isCheckable) {
                holder.choose_rb.setChecked(position == getChooseItemPosition());
            }

            if (position == getChooseItemPosition()) {
                i_Ioper.dealChoose(holder);
            } else {
                i_Ioper.dealNotChoose(holder);
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView title_tv;
            public RadioButton choose_rb;
        }
    }

    /**
     * Swaps the list reference and redraws the rows. The position-based title callback must match
     * the new list.
     */
    public void refreshLvAdapt(List<T> dataList) {
        if (adapter != null) {
            this.setDataList(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public int getChooseItemPosition() {
        return chooseItemPosition;
    }

    public void setChooseItemPosition(int chooseItemPosition) {
        this.chooseItemPosition = chooseItemPosition;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes the dialog, running dealClose through dismiss and then
        // closing the window, and the event is consumed. Repeats from a held key go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            dismiss();
            superDismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
