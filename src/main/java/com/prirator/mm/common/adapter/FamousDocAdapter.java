/*
 * Shows a list of FamousDoc entries, one row per entry, with a logo image and three text fields.
 * The constructor keeps the caller's list, which replaces the empty initial list, and gets a
 * BitmapUtils set up with a default drawable. getView inflates a row only when no recycled view is
 * offered, caches its child views in a Holder stored as the view's tag, then fills the fields from
 * the entry at that position. Count, item and row data all read the same list, so it must not be
 * null.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.FamousDoc;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 名老医介绍列表
 */

public class FamousDocAdapter extends BaseAdapter {
    private BitmapUtils bitmapUtils;
    /**
     * Replaced by the constructor argument, so passing null makes getCount throw a
     * NullPointerException.
     */
    private List<FamousDoc> mList = new ArrayList<FamousDoc>();

    public FamousDocAdapter(Context context, List<FamousDoc> list) {
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(context, R.drawable.default_famous_doc_img);
        mList = list;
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
        // The position doubles as the id, so ids change whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = null;
        // A null convertView means no row is available for reuse; otherwise the Holder cached in
        // its tag is reused, so the same layout must be used for every row.
        if (convertView == null) {
            holder = new Holder(parent.getContext(), R.layout.view_item_famous_doc);
            view = holder.root;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        FamousDoc docInfo = mList.get(position);
        holder.title.setText(docInfo.getTitle());
        holder.job.setText(docInfo.getDeptName());
        holder.hos.setText(docInfo.getHosName());
        // Loading is handed to bitmapUtils on every bind, including recycled rows, so each row's
        // image view is pointed at the current entry's logo.
        bitmapUtils.display(holder.imageView, docInfo.getTzLogo());
        return view;
    }

    class Holder {
        public Holder(Context context,int resId) {
            // Inflated with no parent, so the row's layout parameters come from the ListView when
            // it is added.
            root = View.inflate(context, resId, null);
            imageView = (ImageView) root.findViewById(R.id.imageView);
            title = (TextView) root.findViewById(R.id.famous_doc_title_tv);
            job = (TextView) root.findViewById(R.id.famous_doc_job_tv);
            hos = (TextView) root.findViewById(R.id.famous_doc_hos_tv);
        }

        private View root;
        private ImageView imageView;
        private TextView title, job, hos;
    }
}
