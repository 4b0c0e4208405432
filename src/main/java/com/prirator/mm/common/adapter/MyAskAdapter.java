/*
 * Lists a user's consultations as rows. Each row shows the doctor, the hospital and department,
 * the question title, the time asked, a reply state and an evaluation button. Items accumulate in
 * an internal list through addAll, which appends and refreshes the view. getView recycles rows via
 * their tag and hands the position to ViewHolder.setData, which reads the item from that same
 * list. The button opens a HomeEvaluateDialog for the row's advice id and switches to its
 * evaluated look when the dialog reports back.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.dialog.HomeEvaluateDialog;
import com.prirator.mm.entity.Consultation;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAskAdapter extends BaseAdapter {

    /**
     * Starts empty and is never reassigned, so getList hands callers the live list; changes made
     * through it appear only after notifyDataSetChanged.
     */
    private List<Consultation.Item> list = new ArrayList<>();

    public List<Consultation.Item> getList() {
        return list;
    }

    private Context mContext;

    public MyAskAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends rather than replaces, so adding the same items twice shows them twice.
     */
    public void addAll(List<Consultation.Item> collection) {
        list.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            // The holder inflates the row and stores itself as the row's tag, which is what lets
            // the cast below work for rows this adapter created.
            holder = new ViewHolder(parent.getContext(), R.layout.view_item_my_ask);
            view = holder.root;
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.setData(position);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_doc_name)
        TextView tvDocName;
        @BindView(R.id.tv_doc_type)
        TextView tvDocType;
        @BindView(R.id.tv_reply_state)
        TextView tvReplyState;
        @BindView(R.id.tv_doc_instruction)
        TextView tvDocInstruction;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.tv_patient_instruction)
        TextView tvPatientInstruction;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.tv_patient_name)
        TextView tvPatientName;
        @BindView(R.id.tv_evaluate)
        TextView tvEvaluate;
        private View root;

        public ViewHolder(Context context, int layoutId) {
            this.root = View.inflate(context, layoutId, null);
            root.setTag(this);
            ButterKnife.bind(this, root);

        }

        public void setData(int position) {
            final Consultation.Item itemData = list.get(position);
            tvDocName.setText(itemData.getDocName());
            tvDocType.setText(itemData.getProfessionalTitle());
            // Hospital and department are joined with a bar; for example, hospital "A" and
            // department "B" give "A|B".
            tvDocInstruction.setText(itemData.getHosName() + "|" + itemData.getDeptName());
            tvPatientInstruction.setText(itemData.getAdviceTitle());
            // The ask time arrives as "yyyy-MM-dd HH:mm:ss" and is turned into epoch milliseconds
            // for DateUtil.getStrTime.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // On a parse failure tvPatientName shows the unparsed time string of this row.
                Date parse = formatter.parse(itemData.getNormalAdViceTime());
                long time = parse.getTime();
                tvPatientName.setText(DateUtil.getStrTime(time));
            } catch (ParseException e) {
                e.printStackTrace();
                tvPatientName.setText(itemData.getNormalAdViceTime());
            }

            // An empty reply time means there is no answer yet. The state then shows as awaiting
            // reply and the evaluate button is hidden; otherwise the state shows as replied and
            // the button is visible.
            if (TextUtils.isEmpty(itemData.getNormaldviceReplyTime())) {
                tvReplyState.setTextColor(mContext.getResources().getColor(R.color.theme_color3));
                tvReplyState.setText("待回复");
                tvEvaluate.setVisibility(View.GONE);
            } else {
                tvReplyState.setTextColor(mContext.getResources().getColor(R.color.theme_text_grey));
                tvReplyState.setText("已回复");
                tvEvaluate.setVisibility(View.VISIBLE);
            }

            // A positive score marks the consultation as already evaluated with a grey button;
            // zero or below keeps the yellow evaluate style. The click listener below is attached
            // in both cases.
            if (itemData.getScore() > 0) {
                tvEvaluate.setBackgroundResource(R.drawable.shape_round_grey_eoeoeo);
                tvEvaluate.setText("已评价");
            } else {
                tvEvaluate.setBackgroundResource(R.drawable.shape_round_yellow);
                tvEvaluate.setText("评价");
            }

            // Each bind sets a new listener, so on a recycled row the button acts on the item
            // currently shown, not on the one bound before.
            tvEvaluate.setOnClickListener(new NoDoubleOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    HomeEvaluateDialog dialog = new HomeEvaluateDialog(mContext);
                    dialog.setAdviceId(itemData.getAdviceId());
                    dialog.setOnEvaluatedListener(new HomeEvaluateDialog.OnEvaluatedListener() {
                        @Override
                        public void onEvaluatedListener(int state, String str) {
                            // Only the button's look changes here. The item's score is left as it
                            // was, and the next setData for this position styles the button from
                            // that score.
                            tvEvaluate.setBackgroundResource(R.drawable.shape_round_grey_eoeoeo);
                            tvEvaluate.setText("已评价");
                        }
                    });
                    dialog.show();
                }
            });
        }
    }
}
