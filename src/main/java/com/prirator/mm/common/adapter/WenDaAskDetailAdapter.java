/*
 * Adapter for a question-and-answer detail screen built on the library's BaseAdapter and its list
 * field. Before a reply exists, getItemCount adds one row and getItemViewType makes position 1 a
 * placeholder layout with an empty binder; after setPeplied(true) every row uses AskHolder.
 * AskHolder renders position 0 as the question with its images and position 1 as the reply,
 * reading both from AskItemData entries in the list.
 */
package com.prirator.mm.common.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.module.activity.MyCaseImageActivity;
import com.prirator.mm.module.activity.WenDaAskDetailActivity;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class WenDaAskDetailAdapter extends BaseAdapter {

    private IHttpEvent mHttpEvent;
    private boolean isPeplied=false;

    public void setmHttpEvent(IHttpEvent mHttpEvent) {
        this.mHttpEvent = mHttpEvent;
    }
    public void setPeplied(boolean peplied) {
        isPeplied = peplied;
    }
    @Override
    public View onCreteView(LayoutInflater mLayoutInflater, ViewGroup mParent, int viewType) {
        // viewType 0 inflates the question/answer row and any other value the second layout; the
        // two types match those returned by getItemViewType.
        if (viewType==0) {
            return mLayoutInflater.inflate(R.layout.item_wenda_ask_detail_layout,mParent,false);
        } else {
            return mLayoutInflater.inflate(R.layout.view_item_question_2,mParent,false);
        }
    }
    @Override
    public int getItemViewType(int position) {
        if (isPeplied) {
            return 0;
        } else if (position==1) {
            return 1;
        } else {
            return 0;
        }
    }
    @Override
    public BaseHolder onCreateViewHolder(final View item, int viewType) {
        if (viewType==0) {
            return new AskHolder(item);
        } else {
            return new BaseHolder(item) {
                @Override
                public void onBindView(int position) {

                }
            };
        }

    }

    @Override
    public int getItemCount() {
        // Example: unreplied with one item gives 2 rows, position 0 the question and position 1
        // the placeholder; replied with two items gives 2 rows, both AskHolder. An empty list
        // gives 0 rows in either case.
        if (isPeplied) {
            return list.size();
        }else if (list.size()>0){
            return list.size()+1;
        }else{
            return 0;
        }
    }

    class AskHolder extends BaseHolder{
        private BitmapUtils bitmapUtils;
        TextView tvType;

        TextView tvTime;

        TextView tvTitle;

        TextView tvTitle2;

        TextView tvInstruction;

        ImageView imageView1;

        ImageView imageView2;

        ImageView imageView3;

        ImageView imageView4;

        private ImageView[] images;
        @Override
        public void initView() {
            super.initView();
            // The ButterKnife binding must run before the images array is filled, since it is what
            // assigns imageView1 to imageView4.
            ButterKnife.bind(this,itemView);

            bitmapUtils = BitmapHelpUtil.getBitmapUtils(itemView.getContext(),R.drawable.default_picture);
            images = new ImageView[4];
            images[0]=imageView1;
            images[1]=imageView2;
            images[2]=imageView3;
            images[3]=imageView4;
        }

        public AskHolder(View item) {
            super(item);
        }

        @Override
        public void onBindView(int position) {
            WenDaAskDetailActivity.AskItemData mAskItemData = (WenDaAskDetailActivity.AskItemData) list.get(position);
            // With no picture string every image slot is removed from the layout; otherwise all
            // four start INVISIBLE, keeping their space, and the loop below shows only the slots
            // it fills.
            if (TextUtils.isEmpty(mAskItemData.getAdvicePic())) {
                images[0].setVisibility(View.GONE);
                images[1].setVisibility(View.GONE);
                images[2].setVisibility(View.GONE);
                images[3].setVisibility(View.GONE);
            }else {
                images[0].setVisibility(View.INVISIBLE);
                images[1].setVisibility(View.INVISIBLE);
                images[2].setVisibility(View.INVISIBLE);
                images[3].setVisibility(View.INVISIBLE);
            }
            if (position==0) {
                tvTime.setText(DateUtil.getStrTime(mAskItemData.getAdviceTime(),"yyyy-MM-dd HH:mm:ss"));
                tvType.setBackgroundResource(R.drawable.shape_sround_half_blue);
                tvType.setText("问题");
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle2.setVisibility(View.GONE);
                tvTitle.setText(mAskItemData.getAdviceTitle());
                tvInstruction.setText(mAskItemData.getAdviceContent());
                final ArrayList<String> urlList = new ArrayList<>();
                // Example: "a,b" gives two entries, so images[0] and images[1] show those pictures
                // and images[2] and images[3] stay invisible; a tap on the i-th image opens
                // MyCaseImageActivity with the whole URL list and index i.
                String[] split = TextUtils.isEmpty(mAskItemData.getAdvicePic()) ? new String[0] : mAskItemData.getAdvicePic().split(",");
                int i=0;
                for(final String entry : split) {
                    // An empty entry ends the whole bind, so pictures after it are not shown; for
                    // "a,,b" only the first appears.
                    if (TextUtils.isEmpty(entry)) {
                        return;
                    }
                    urlList.add(UrlConstant.getImageDisplayUrl(entry));
                    bitmapUtils.display(images[i],UrlConstant.getImageDisplayUrl(entry));
                    images[i].setVisibility(View.VISIBLE);
                    final int finalI = i;
                    images[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), MyCaseImageActivity.class);
                            intent.putStringArrayListExtra("imgUrlList",urlList);
                            // finalI holds the slot index for the click listener, since the loop
                            // counter i keeps changing.
                            intent.putExtra("ID", finalI);
                            v.getContext().startActivity(intent);
                        }
                    });

                    i++;
                }
            }else if (position==1) {
                tvType.setBackgroundResource(R.drawable.shape_sround_half_green);
                tvType.setText("答复");
                tvTitle.setVisibility(View.INVISIBLE);
                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle2.setText("医生回复仅为建议，有疑问请至医院就诊");
                tvInstruction.setText(mAskItemData.getAdviceReplyContent());
                tvTime.setText(DateUtil.getStrTime(mAskItemData.getAdviceReplyTime(),"yyyy-MM-dd HH:mm:ss"));
            }
        }
    }
}
