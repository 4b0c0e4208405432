/*
 * Lists consultation questions. Each row shows the question text, the asker, the time, and up to
 * four pictures. When the adapter is not in ask mode and an item's status() is true, the row also
 * shows the reply. The reply is signed with the doctor name and title from the single
 * ExpertAnswer.Body passed in. Rows are recycled through a Holder kept in the view's tag, and the
 * Holder also avoids reloading pictures that are already shown.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.entity.ExpertAnswer;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpertAnswerAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial list with the caller's list, so getCount needs that
     * argument to be non-null.
     */
    private List<Consultation.Item> mList = new ArrayList<>();
    private BitmapUtils bitmapUtils;
    private boolean isAsk;
    private ExpertAnswer.Body answer;

    public ExpertAnswerAdapter(Context context, boolean isAsk, ExpertAnswer.Body answer, List<Consultation.Item> list) {
        this.isAsk = isAsk;
        this.answer = answer;
        this.mList = list;
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(context, R.drawable.default_picture);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder(parent.getContext(), R.layout.view_item_answer);
            convertView = holder.mRoot;
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        Consultation.Item item = mList.get(position);
        // The leading spaces indent the first line of the question. The reply text below is
        // indented the same way.
        holder.ask.setText("      " + item.getAdviceContent());
        holder.setPic(item);
        holder.askName.setText(item.getAdviceUserName());
        holder.askTime.setText(item.getAdviceTime());
        // Both the frame and the reply block are hidden in the else branch, so a recycled row that
        // showed a reply does not keep it.
        if (!isAsk && item.status()) {
            holder.fl.setVisibility(View.VISIBLE);
            holder.answer.setText("      " + item.getAdviceReplyContent());
            holder.answerLL.setVisibility(View.VISIBLE);
            holder.answerName.setText(answer.getDocName() + " " + answer.getProfessionalTitle());
            holder.answerTime.setText(item.getAdviceReplyTime());
        } else {
            holder.fl.setVisibility(View.GONE);
            holder.answerLL.setVisibility(View.GONE);
        }
        return convertView;
    }

    class Holder {
        private View mRoot;
        private TextView ask;
        private TextView askName;
        private TextView askTime;
        private FrameLayout fl;
        private TextView answer;
        private TextView answerName;
        private TextView answerTime;
        private LinearLayout imageLL;
        /**
         * Four fixed slots matching the four ImageViews in the layout. setPic fills them in order.
         */
        private ImageView[] images = new ImageView[4];
        private LinearLayout answerLL;

        public Holder(Context context, int layId) {
            mRoot = View.inflate(context, layId, null);
            ask = (TextView)mRoot.findViewById(R.id.ask_tv);
            askName = (TextView)mRoot.findViewById(R.id.ask_name_tv);
            askTime = (TextView)mRoot.findViewById(R.id.ask_time_tv);

            fl = (FrameLayout)mRoot.findViewById(R.id.answer_fl);
            answer = (TextView)mRoot.findViewById(R.id.answer_tv);
            answerName = (TextView)mRoot.findViewById(R.id.answer_name_tv);
            answerTime = (TextView)mRoot.findViewById(R.id.answer_time_tv);
            imageLL = (LinearLayout)mRoot.findViewById(R.id.imageView_ll);
            answerLL = (LinearLayout)mRoot.findViewById(R.id.answer_ll);

            images[0] = (ImageView)mRoot.findViewById(R.id.imageView1);
            images[1] = (ImageView)mRoot.findViewById(R.id.imageView2);
            images[2] = (ImageView)mRoot.findViewById(R.id.imageView3);
            images[3] = (ImageView)mRoot.findViewById(R.id.imageView4);
        }

        /**
         * The picture block's tag remembers the getAdvicePic() value last drawn. When a recycled
         * row is bound to an item with the same value, loading is skipped. The tag is cleared when
         * an item has no pictures, so the next item with pictures always reloads.
         */
        private void setPic(Consultation.Item item) {
            if (item.getAdvicePics().length == 0) {
                imageLL.setVisibility(View.GONE);
                imageLL.setTag(null);
            } else {
                imageLL.setVisibility(View.VISIBLE);
                String pic = (String)imageLL.getTag();
                if (item.getAdvicePic().equals(pic)) {
                    return;
                } else {
                    imageLL.setTag(item.getAdvicePic());
                    String[] picArray = item.getAdvicePics();
                    int i = 0;
                    for (; i < picArray.length; i++) {
                        String str = picArray[i];
                        bitmapUtils.display(images[i], UrlConstant.getImageDisplayUrl(str));

                        images[i].setVisibility(View.VISIBLE);
                    }
                    // Unused slots become INVISIBLE rather than GONE, so they keep their space in
                    // the row. For example, with two pictures, slots 0 and 1 are shown and slots 2
                    // and 3 are hidden.
                    for (; i < 4; i++) {
                        images[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

}
