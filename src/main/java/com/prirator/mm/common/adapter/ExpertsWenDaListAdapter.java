/*
 * Renders expert Q&A session entries from the base adapter's list, one row per ExpertsAnswerBody.
 * The row's layout is inflated through onCreteView, and the anonymous holder looks up its views
 * once in initView and fills them in onBindView. The session state ("1" upcoming, "2" live, "3"
 * ended) picks the badge, colours and button text. Tapping a row opens WenDaDetailActivity for the
 * entry whose position is stored in the row's tag.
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
import com.prirator.mm.module.activity.WenDaDetailActivity;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

public class ExpertsWenDaListAdapter extends BaseAdapter {
    /**
     * Assigned only when a row view is created. initView, the state stylers and the click listener
     * all read it, so they depend on a view having been created here first.
     */
    private Context mContext;

    @Override
    public View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        mContext = inflater.getContext();
        return inflater.inflate(R.layout.item_old_wenda_list, parent, false);
    }

    @Override
    public BaseHolder onCreateViewHolder(final View inflate, int viewType) {
        return new BaseHolder(inflate) {

            private LinearLayout ll;
            private RelativeLayout rl;
            private TextView time;
            private TextView name;
            private TextView hos;
            private TextView department;
            private TextView docTitle;
            private TextView tvState;
            private TextView tvScore;
            private RatingBar ratingBar;
            private TextView gotoTv;
            private BitmapUtils bitmapUtils;
            private ImageView imageView;
            private LinearLayout llItem;

            // One listener per holder. It reads the position from the view tag when the click
            // happens, so a recycled row opens the entry it is currently bound to.
            // NoDoubleOnClickListener routes clicks to onMyClick.
            NoDoubleOnClickListener noDoubleClickListener = new NoDoubleOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    switch (v.getId()) {
                        case R.id.ll_item: {
                            Integer index = (Integer)v.getTag(R.id.item_index_tag);
                            WenDaDetailActivity.start(mContext,
                                (ExpertsAnswerBody)ExpertsWenDaListAdapter.this.list.get(index));
                            break;
                        }
                        default:break;
                    }
                }
            };

            @Override
            public void initView() {
                super.initView();
                ll = (LinearLayout)inflate.findViewById(R.id.linearLayout1);
                rl = (RelativeLayout)inflate.findViewById(R.id.relativeLayout);
                llItem= (LinearLayout)inflate.findViewById(R.id.ll_item);
                time = (TextView)inflate.findViewById(R.id.answer_time_tv);
                name = (TextView)inflate.findViewById(R.id.answer_doc_name_tv);
                docTitle = (TextView)inflate.findViewById(R.id.answer_doc_title_tv);
                hos = (TextView)inflate.findViewById(R.id.answer_doc_company_tv);
                department = (TextView)inflate.findViewById(R.id.answer_doc_department_tv);
                gotoTv = (TextView)inflate.findViewById(R.id.answer_goto_tv);
                tvState = (TextView)inflate.findViewById(R.id.tv_state);
                tvScore = (TextView)inflate.findViewById(R.id.tv_score);
                ratingBar = (RatingBar)inflate.findViewById(R.id.ratingBar);
                imageView = (ImageView)inflate.findViewById(R.id.imageView);
                // Each holder gets its own BitmapUtils, with the long default doctor picture as
                // the placeholder.
                bitmapUtils = BitmapHelpUtil.getBitmapUtils(mContext, R.drawable.default_doc_long);
            }

            @Override
            public void onBindView(int position) {
                ExpertsAnswerBody model = (ExpertsAnswerBody)ExpertsWenDaListAdapter.this.list.get(position);
                // The time is the date string alone when no hour is given; otherwise the hour is
                // added after a space. State "2" then replaces it, for example with hour "14:00"
                // it becomes "今日14:00".
                if (TextUtils.isEmpty(model.getInterviewHour())){
                    time.setText(model.getInterviewTimeStr());
                }else {
                    time.setText(model.getInterviewTimeStr() + " " + model.getInterviewHour());
                }

                //问答状态 1:未开始 2:进行中 3:结束
                switch (model.getInterviewState()){
                    // A state outside "1" to "3" matches no case, so the row keeps the badge and
                    // colours left by its previous binding.
                    case "1":setFeature(); break;
                    case "2":{
                        time.setText("今日"+ model.getInterviewHour());
                        setToday();
                        break;
                    }
                    case "3":setHis(); break;
                }
                ratingBar.setRating(model.getAvgScore());
                tvScore.setText(model.getAvgScore() + "分");
                name.setText(model.getDocName());
                docTitle.setText(model.getProfessionalTitle());
                hos.setText(model.getHosName());
                department.setText(model.getDeptName());
                String url =model.getUrl();
                // When the head image equals the model's url value, the default picture is shown.
                // Otherwise the head image is loaded from that address.
                if (!model.getHeadImg().equals(url)){
                    bitmapUtils.display(imageView, model.getHeadImg());
                } else {
                    imageView.setImageResource(R.drawable.default_doc_long);
                }

                // The position is stored under a dedicated key so the shared listener can find
                // which entry was tapped.
                llItem.setTag(R.id.item_index_tag, position);
                llItem.setOnClickListener(noDoubleClickListener);
            }

            // Only the badge, the time colour and the button text change here. The row background
            // and the button colour keep whatever an earlier binding of this row set.
            private void setToday(){
                int timeTextColor = mContext.getResources().getColor(com.cynerio.newlib.R.color.warn_txt);
                tvState.setVisibility(View.VISIBLE);
                tvState.setBackgroundResource(R.drawable.icon_wd_doc_online);
                time.setTextColor(timeTextColor);
                gotoTv.setText("立即咨询");
            }

            private void setFeature(){
                int timeTextColor = mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey);
                int llColor = mContext.getResources().getColor(com.cynerio.newlib.R.color.white);
                int gotoColor = mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme);

                tvState.setVisibility(View.VISIBLE);
                tvState.setBackgroundResource(R.drawable.icon_wd_doc_offline);
                ll.setBackgroundColor(llColor);
                time.setTextColor(timeTextColor);
                gotoTv.setTextColor(gotoColor);
                gotoTv.setText("留言");
            }

            // Same layout as setFeature, except the badge marks the session as ended, the time is
            // shown in black, and the button reads "精彩回顾".
            private void setHis(){
                tvState.setVisibility(View.VISIBLE);
                tvState.setBackgroundResource(R.drawable.icon_wd_doc_end);
                int timeTextColor = mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black);
                int llColor = mContext.getResources().getColor(com.cynerio.newlib.R.color.white);
                int gotoColor = mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme);

                ll.setBackgroundColor(llColor);
                time.setTextColor(timeTextColor);
                gotoTv.setTextColor(gotoColor);
                gotoTv.setText("精彩回顾");
            }

        };
    }

}
