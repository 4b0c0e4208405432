/*
 * Shows a question-and-answer list whose position 0 is a header and whose positions 1 and up are
 * answer rows, so row position p shows entry p-1 of the inherited list. The header holds a search
 * field, a "more" link and up to nine department buttons filled from deptList, which addHeadDepts
 * appends to. Rows show an answer entry's time, a state-dependent style, the rating and score,
 * doctor details and a head image. Each holder owns one NoDoubleOnClickListener that routes clicks
 * by view id to the matching start method. Holders read mContext, which onCreteView captures from
 * the inflater.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.zjwd.ExpertsAnswerBody;
import com.prirator.mm.entity.zjwd.OldWenDaHeadDept;
import com.prirator.mm.module.activity.KeShiDocListActivity;
import com.prirator.mm.module.activity.MoreKeShiActivity;
import com.prirator.mm.module.activity.SearchMoreConsultActivity;
import com.prirator.mm.module.activity.WenDaDetailActivity;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Item count is the inherited list size plus one for the header, so the header is shown even when
 * the list is empty.
 */
public class OldWenDaListAdapter extends BaseAdapter {


    /**
     * Taken from the inflater in onCreteView and later used by holders for resources, image
     * loading and starting activities, so holder code relies on a view having been created first.
     */
    private Context mContext;
    /**
     * Header department entries, only appended to; at most the first nine are shown, in order.
     */
    private List<OldWenDaHeadDept> deptList = new ArrayList<>();


    /**
     * Type 1 marks the header. onCreteView and the holder only test for 1, so any other type gets
     * the row layout and row binding.
     */
    @Override

    public int getItemViewType(int position) {
        if (position==0){
            return 1;
        }else
            return super.getItemViewType(position);

    }

    /**
     * Appends without notifying or removing duplicates, so the header only shows new names after
     * the header row is bound again.
     */
    public void addHeadDepts(List<OldWenDaHeadDept> list) {
        deptList.addAll(list);
    }

    @Override
    public int getItemCount() {
        // One slot more than the data, for the header at position 0.
        return list.size()+1;
    }

    @Override
    public View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Stored on each call so the holder can reach resources and start activities.
        mContext = inflater.getContext();
        if (viewType==1){
           return inflater.inflate(R.layout.fragment_old_wenda_header,parent,false);
        }else
           return inflater.inflate(R.layout.item_old_wenda_list,parent,false);
    }

    @Override
    public BaseHolder onCreateViewHolder(View view, final int viewType) {
        // viewType is captured as final so initView, onBindView and the click handler can all tell
        // a header holder from a row holder.
        return new BaseHolder(view) {

            private RatingBar ratingBar;
            private BitmapUtils bitmapUtils;
            private ImageView imageView;
            private TextView tvScore;
            private TextView name;
            private TextView docTitle;
            private TextView hos;
            private TextView department;
            private TextView tv_state;
            private TextView time;
            private LinearLayout ll;
            private TextView gotoTv;
            List<TextView> textViewList;
            TextView filterEdit ;
            private RelativeLayout rl;
            private LinearLayout llItem;
            TextView type1;
            TextView type2;
            TextView type3;
            TextView type4;
            TextView type5;
            TextView type6;
            TextView type7;
            TextView type8;
            TextView type9;
            TextView tvMore;
            // A single listener per holder, set on every clickable view and dispatched by view id.
            NoDoubleOnClickListener noDoubleClickListener = new NoDoubleOnClickListener() {
                @Override
                public void onMyClick(View view) {
                    int id = view.getId();
                    switch (id) {
                        case R.id.ll_item:
                            // The tag is the list index, already shifted by one in onBindView, so
                            // it is used without further adjustment.
                            Integer index = (Integer) view.getTag(R.id.item_index_tag);
                            WenDaDetailActivity.start(mContext, (ExpertsAnswerBody) list.get((int) index));
                            break;
                        case R.id.filter_edit:
                            SearchMoreConsultActivity.start(mContext);
                            break;
                        case R.id.type1:
                        case R.id.type2:
                        case R.id.type3:
                        case R.id.type4:
                        case R.id.type5:
                        case R.id.type6:
                        case R.id.type7:
                        case R.id.type8:
                        case R.id.type9:
                            // The department button's own displayed text, which onBindView set
                            // from deptList, is what is passed on.
                            if (view instanceof TextView) {
                                TextView textView = (TextView) view;
                                KeShiDocListActivity.start(mContext, textView.getText().toString());
                            }
                            break;
                        case R.id.tv_more:
                            MoreKeShiActivity.start(mContext);
                            break;
                    }

                }
            };
            @Override
            public void initView() {
                super.initView();
                // Header and row holders fill separate sets of fields, so only the fields of their
                // own branch are non-null.
                if (viewType==1){
                    textViewList = new ArrayList<>();
                    filterEdit = (TextView) itemView.findViewById(R.id.filter_edit);
                    tvMore = (TextView) itemView.findViewById(R.id.tv_more);
                    type1 = (TextView) itemView.findViewById(R.id.type1);
                    type2 = (TextView) itemView.findViewById(R.id.type2);
                    type3 = (TextView) itemView.findViewById(R.id.type3);
                    type4 = (TextView) itemView.findViewById(R.id.type4);
                    type5 = (TextView) itemView.findViewById(R.id.type5);
                    type6 = (TextView) itemView.findViewById(R.id.type6);
                    type7 = (TextView) itemView.findViewById(R.id.type7);
                    type8 = (TextView) itemView.findViewById(R.id.type8);
                    type9 = (TextView) itemView.findViewById(R.id.type9);
                    // Order matters: index j of textViewList must match index j of deptList when
                    // the header is bound.
                    textViewList.add(type1);
                    textViewList.add(type2);
                    textViewList.add(type3);
                    textViewList.add(type4);
                    textViewList.add(type5);
                    textViewList.add(type6);
                    textViewList.add(type7);
                    textViewList.add(type8);
                    textViewList.add(type9);
                }else {
                    ll = (LinearLayout) itemView.findViewById(R.id.linearLayout1);
                    llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
                    rl = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
                    time = (TextView) itemView.findViewById(R.id.answer_time_tv);
                    name = (TextView) itemView.findViewById(R.id.answer_doc_name_tv);
                    docTitle = (TextView) itemView.findViewById(R.id.answer_doc_title_tv);
                    hos = (TextView) itemView.findViewById(R.id.answer_doc_company_tv);
                    department = (TextView) itemView.findViewById(R.id.answer_doc_department_tv);
                    gotoTv = (TextView) itemView.findViewById(R.id.answer_goto_tv);
                    tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                    tvScore = (TextView) itemView.findViewById(R.id.tv_score);
                    ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                    imageView = (ImageView) itemView.findViewById(R.id.imageView);
                    // Built once per row holder, with default_doc_long as the image placeholder.
                    bitmapUtils = BitmapHelpUtil.getBitmapUtils(mContext, R.drawable.default_doc_long);
                }

            }

            @Override
            public void onBindView(int position) {
                // textViewShow must run before the loop below, because it resets every button's
                // visibility and the loop then turns the filled ones back to VISIBLE.
                if (viewType==1) {
                    textViewShow();
                    tvMore.setOnClickListener(noDoubleClickListener);
                    type1.setOnClickListener(noDoubleClickListener);
                    type2.setOnClickListener(noDoubleClickListener);
                    type3.setOnClickListener(noDoubleClickListener);
                    type4.setOnClickListener(noDoubleClickListener);
                    type5.setOnClickListener(noDoubleClickListener);
                    type6.setOnClickListener(noDoubleClickListener);
                    type7.setOnClickListener(noDoubleClickListener);
                    type8.setOnClickListener(noDoubleClickListener);
                    type9.setOnClickListener(noDoubleClickListener);
                    filterEdit.setOnClickListener(noDoubleClickListener);
                    // Copies at most nine names: j runs 0 to 8, matching the nine buttons. With 5
                    // departments, type1 to type5 get names and become VISIBLE.
                    for (int j = 0; j < deptList.size(); j++) {
                        if (j>8)
                            break;
                        textViewList.get(j).setText(deptList.get(j).getDEPT_NAME());
                        textViewList.get(j).setVisibility(View.VISIBLE);
                    }
                }else {
                    // The header occupies position 0, so list index = position - 1; position 3
                    // shows and tags list entry 2.
                    llItem.setTag(R.id.item_index_tag,position-1);
                    llItem.setOnClickListener(noDoubleClickListener);
                    // The base time text is the date string, with the hour appended after a space
                    // only when the hour is non-empty.
                    ExpertsAnswerBody consult_listItem = (ExpertsAnswerBody) list.get(position - 1);
                    //门诊时间
                    if (TextUtils.isEmpty(consult_listItem.getInterviewHour()))
                        time.setText(consult_listItem.getInterviewTimeStr());
                    else
                        time.setText(consult_listItem.getInterviewTimeStr() + " " + consult_listItem.getInterviewHour());
                    // States "1", "2" and "3" pick a style; any other value leaves the styling
                    // from an earlier bind of this holder untouched.
                    switch (consult_listItem.getInterviewState()) {
                        case "1":
                            setFeature();
                            break;
                        case "2":
                            // For state "2" the time text is replaced by "今日" plus the hour,
                            // dropping the date string set above.
                            time.setText("今日" + consult_listItem.getInterviewHour());
                            setToday();
                            break;
                        case "3":
                            setHis();
                            break;
                    }
                    itemView.setTag(R.id.item_index_tag, position - 1);
                    ratingBar.setRating(consult_listItem.getAvgScore());
                    // The score is shown with "分" appended, so a score of 4.5 reads "4.5分".
                    tvScore.setText(consult_listItem.getAvgScore()+"分");
                    //姓名
                    name.setText(consult_listItem.getDocName());
                    //职称
                    docTitle.setText(consult_listItem.getProfessionalTitle());
                    //医院
                    hos.setText(consult_listItem.getHosName());
                    //科室名称
                    department.setText(consult_listItem.getDeptName());
                    String url = consult_listItem.getUrl();
                    // When the head image equals the url, display is skipped and the ImageView
                    // shows the default doctor image.
                    if (!consult_listItem.getHeadImg().equals(url))
                        bitmapUtils.display(imageView, consult_listItem.getHeadImg());
                    else
                        imageView.setImageResource(R.drawable.default_doc_long);
                }
            }

            // Sets the button grid's visibility by department count, in rows of three: 0 hides
            // all, 1 to 3 keeps row one, 4 to 6 keeps rows one and two, 7 to 9 keeps all three.
            // Kept rows are INVISIBLE so unfilled slots still hold their space. For example, with
            // 5 departments type6 stays INVISIBLE beside type4 and type5.
            private void textViewShow() {
                // With no departments every button is GONE, and the loop in onBindView shows none.
                if (deptList.size()==0){
                    for (TextView textView : textViewList) {
                        textView.setVisibility(View.GONE);
                    }
                }
                // Rows that will not be used are GONE so they take no space; the used row starts
                // INVISIBLE until the bind loop shows its filled buttons.
                if (deptList.size()>0&& deptList.size()<4){
                    type1.setVisibility(View.INVISIBLE);
                    type2.setVisibility(View.INVISIBLE);
                    type3.setVisibility(View.INVISIBLE);
                    type4.setVisibility(View.GONE);
                    type5.setVisibility(View.GONE);
                    type6.setVisibility(View.GONE);
                    type7.setVisibility(View.GONE);
                    type8.setVisibility(View.GONE);
                    type9.setVisibility(View.GONE);
                }
                if (deptList.size()>3&& deptList.size()<7){
                    type1.setVisibility(View.INVISIBLE);
                    type2.setVisibility(View.INVISIBLE);
                    type3.setVisibility(View.INVISIBLE);
                    type4.setVisibility(View.INVISIBLE);
                    type5.setVisibility(View.INVISIBLE);
                    type6.setVisibility(View.INVISIBLE);
                    type7.setVisibility(View.GONE);
                    type8.setVisibility(View.GONE);
                    type9.setVisibility(View.GONE);
                }
                // All nine slots are kept; with 7 departments, type8 and type9 stay INVISIBLE.
                if (deptList.size()>6&& deptList.size()<10){
                    type1.setVisibility(View.INVISIBLE);
                    type2.setVisibility(View.INVISIBLE);
                    type3.setVisibility(View.INVISIBLE);
                    type4.setVisibility(View.INVISIBLE);
                    type5.setVisibility(View.INVISIBLE);
                    type6.setVisibility(View.INVISIBLE);
                    type7.setVisibility(View.INVISIBLE);
                    type8.setVisibility(View.INVISIBLE);
                    type9.setVisibility(View.INVISIBLE);
                }

            }
            /**
             * 设置今日坐诊的状态
             */
            private void setToday() {
                // Used for state "2". It only sets the state badge, time color and action text,
                // and leaves the background and action color from any earlier style.
                int txtColor = mContext.getResources().getColor(R.color.warn_txt);
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setBackgroundResource(R.drawable.icon_wd_doc_online);
                time.setTextColor(txtColor);
                gotoTv.setText("立即咨询");
            }

            /**
             * 设置专家精选的状态
             */
            private void setFeature() {
                // Used for state "1", with the offline badge, grey time text and "留言" as the
                // action text.
                int blackColor = mContext.getResources().getColor(R.color.theme_text_black);
                int greyColor = mContext.getResources().getColor(R.color.theme_text_grey);
                int bgColor = mContext.getResources().getColor(R.color.white);
                int themeColor = mContext.getResources().getColor(R.color.theme_text_theme);
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setBackgroundResource(R.drawable.icon_wd_doc_offline);
                ll.setBackgroundColor(bgColor);
                time.setTextColor(greyColor);
                gotoTv.setTextColor(themeColor);
                gotoTv.setText("留言");
            }

            /**
             * 设置历史号源的状态
             */
            private void setHis() {
                int blackColor = mContext.getResources().getColor(R.color.theme_text_black);
                int bgColor = mContext.getResources().getColor(R.color.white);
                int themeColor = mContext.getResources().getColor(R.color.theme_text_theme);
                // State "3" hides the badge, draws the time in black and sets the action text to
                // "精彩回顾".
                tv_state.setVisibility(View.GONE);
                ll.setBackgroundColor(bgColor);
                time.setTextColor(blackColor);
                gotoTv.setTextColor(themeColor);
                gotoTv.setText("精彩回顾");

            }
        };
    }
}
