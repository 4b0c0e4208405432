/*
 * Feeds a ListView with pedometer ranking entries, turning each into a row that shows rank,
 * display name, distance, step count and avatar. The list and the current user's ID number come in
 * through the constructor. getView reuses row views through a tagged ViewHolder, and the holder's
 * bind method fills every field for one entry. The row whose trimmed ID number equals the current
 * user's is drawn in the theme color, and a row without a portrait gets a default icon chosen by
 * gender.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.DisplayUtils;
import com.prirator.mm.common.util.ImageUtils;
import com.prirator.mm.common.util.StringUtils;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.pedometer.PedometerTopRange;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TopRangeAdapter extends BaseAdapter {

    private List<PedometerTopRange> topRangeList;

    private Context mContext;

    private BitmapUtils mBitmapUtils;

    /**
     * Compared with each entry's trimmed ID number to decide which row is highlighted.
     */
    private String curUserIdNo;

    public List<PedometerTopRange> getTopRangeList() {
        return topRangeList;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged before the list
     * redraws.
     */
    public void setTopRangeList(List<PedometerTopRange> topRangeList) {
        this.topRangeList = topRangeList;
    }

    public TopRangeAdapter(Context context, List<PedometerTopRange> list, String curUserIdNo) {
        this.mContext = context;
        this.topRangeList = list;
        // One avatar loader is shared by all rows, and it is set up with the male default icon.
        this.mBitmapUtils = ImageUtils.createBitmapUtils(context, R.drawable.user_male_icon);
        this.curUserIdNo = curUserIdNo;
    }

    @Override
    public int getCount() {
        return topRangeList == null ? 0 : topRangeList.size();
    }

    @Override
    public Object getItem(int position) {
        return topRangeList == null ? null : topRangeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view without a holder tag is treated as if there were no view and is inflated
        // again, so the cast below only ever sees a ViewHolder set here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_top_range_lv, null);
            holder = new ViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(this.topRangeList.get(position));

        return convertView;
    }

    public class ViewHolder {
        @ViewInject(R.id.top_range_num)
        private TextView numText;
        @ViewInject(R.id.top_range_icon)
        private ImageView iconView;
        @ViewInject(R.id.top_range_name)
        private TextView nameText;
        @ViewInject(R.id.top_range_km)
        private TextView kmText;
        @ViewInject(R.id.top_range_step)
        private TextView stepText;

        public void bind(PedometerTopRange pedometerTopRange) {

            this.numText.setText(pedometerTopRange.getOrderNo());

            String cardId = pedometerTopRange.getIdNo().trim();
            // The nickname is preferred, and an empty one falls back to the user name.
            this.nameText.setText(DisplayUtils.isEmpty(pedometerTopRange.getNickName()) ? pedometerTopRange
                        .getUserName() : pedometerTopRange.getNickName());
            // 当前用户所在行高亮显示
            if (cardId.equals(curUserIdNo)) {
                // Both branches set the color because the row may be recycled from the current
                // user's highlighted row.
                nameText.setTextColor(mContext.getResources().getColor(R.color.theme_text_theme));
            } else {
                nameText.setTextColor(mContext.getResources().getColor(R.color.theme_text_black));
            }

            this.kmText.setText("行程 " + pedometerTopRange.getTotalDistance() + "公里");
            this.stepText.setText(pedometerTopRange.getTotalSteps() + " 步");

            // 没有头像时按性别显示默认头像
            if (DisplayUtils.isEmpty(pedometerTopRange.getUserPortraitUri())) {
                // A getGender result of 0 picks the male icon and any other value picks the female
                // one. The image is set in both branches so a recycled row does not keep a
                // previous user's avatar.
                this.iconView.setImageResource(StringUtils.getGender(cardId) == 0
                        ? R.drawable.user_male_icon
                        : R.drawable.user_female_icon);
            } else {
                // The stored portrait URI is turned into a full URL, and the loader fetches it
                // asynchronously into the row.
                String imgUrl = com.prirator.mm.constant.UrlConstant.getImageUrl(pedometerTopRange.getUserPortraitUri());
                mBitmapUtils.display(this.iconView, imgUrl);
            }
        }
    }
}
