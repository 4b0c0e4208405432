/*
 * Shows a list of community Hospital entries in a RecyclerView, each row with picture, name,
 * address and the distance from the location held in CommunityListActivity.mLatlng. Data comes in
 * through addAll, which replaces and sorts the backing list. onBindViewHolder then fills each
 * Holder and stores the Hospital on the row view, so the shared click listener can read it back
 * and open CommunityDetailActivity. The picture loader is configured once in the constructor and
 * reused for every row.
 */
package com.prirator.jtys.adapter.qianyue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prirator.jtys.activity.qianyue.CommunityDetailActivity;
import com.prirator.jtys.activity.qianyue.CommunityListActivity;
import com.prirator.jtys.entity.Hospital;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.cynerio.newlib.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 社区列表item
 */
public class CommunityItemAdapter extends RecyclerView.Adapter<CommunityItemAdapter.Holder> {

    /**
     * Backing data, kept in Hospital's natural order after addAll; getList hands out this same
     * instance, so edits made through it change what the adapter shows.
     */
    private List<Hospital> hospitalList;

    // bitmapUtils是自定义框架中利用xutils对bitmap下载和缓存的操作
    private BitmapUtils bitmapUtils;


    /**
     * One listener is shared by every row; it finds its Hospital through the tag1 tag set in
     * onBindViewHolder and passes it to the detail screen under the "community" extra, while a row
     * without that tag does nothing.
     */
    private View.OnClickListener listener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            Hospital hospital = (Hospital) v.getTag(R.id.tag1);
            if (hospital != null) {
                Intent intent = new Intent(v.getContext(), CommunityDetailActivity.class);
                intent.putExtra("community", hospital);
                v.getContext().startActivity(intent);
            }
        }
    };

    public CommunityItemAdapter() {
        hospitalList = new ArrayList<>();
        // The default image is set on the returned instance before any row is bound, so a failed
        // picture load shows the community placeholder.
        bitmapUtils = BitmapHelpUtil.getBitmapUtils();
        // 加载默认图
        bitmapUtils.configDefaultLoadFailedImage((com.prirator.medical.R.drawable.jtys_community_default));
    }

    /**
     * 新增items
     * @param infos
     */
    public void addAll(List<Hospital> infos) {
        // Replaces rather than appends, and sorts using Hospital's compareTo; unlike clear, it
        // does not call notifyDataSetChanged, so the caller must refresh the view afterwards.
        this.hospitalList.clear();
        this.hospitalList.addAll(infos);
        Collections.sort(this.hospitalList);
    }

    /**
     * 获取items
     * @return
     */
    public List<Hospital> getList() {
        return this.hospitalList;
    }

    /**
     * 清除全部items
     */
    public void clear() {
        this.hospitalList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hospitalList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), com.prirator.medical.R.layout.view_item_jtys_community, null);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Hospital hospital = hospitalList.get(position);
        holder.itemView.setTag(R.id.tag1, hospital);
        holder.itemView.setOnClickListener(listener);
        // An empty address shows the placeholder text instead of a blank line.
        holder.address.setText(hospital.getAddress().length() > 0 ? hospital.getAddress() : "暂无数据");
        holder.name.setText(hospital.getHospitalName());
        bitmapUtils.display(holder.imageView, hospital.getPicPath());
        String coordinates = hospital.getCoordinates();
        // Coordinates are stored as "longitude;latitude", so "116.4;39.9" gives longitude 116.4
        // and latitude 39.9.
        String[] split = coordinates.split(";");
        // Without a current position in CommunityListActivity.mLatlng, or with fewer than two
        // parts, no distance can be computed and the placeholder is shown.
        if (CommunityListActivity.mLatlng == null) {
            holder.distance.setText(" 暂无数据");
        } else if (split.length < 2) {
            holder.distance.setText(" 暂无数据");
        } else {
            try {
                //纬度,latitude
                double lat = Double.valueOf(split[1]);
                //经度,longitude
                double lng = Double.valueOf(split[0]);
                //社区经纬度
                LatLng target = new LatLng(lat, lng);
                // The distance from the library is divided by 1000 and rounded half-up to one
                // decimal, so 1250 becomes 1.25 and is shown as "1.3 km".
                BigDecimal distanceKm = new BigDecimal(DistanceUtil.getDistance(CommunityListActivity.mLatlng, target) / 1000);
                double roundedKm = distanceKm.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.distance.setText(roundedKm + " km");
            } catch (Exception e) {
                // If a part is not a number, the placeholder is shown instead of a distance.
                holder.distance.setText(" 暂无数据");
                e.printStackTrace();
            }
        }
    }


    public class Holder extends RecyclerView.ViewHolder {

        /**
         * 社区图片
         */
        private ImageView imageView;

        /**
         * 距离
         */
        private TextView distance;

        /**
         * 社区名称
         */
        private TextView name;

        /**
         * 社区地址
         */
        private TextView address;

        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(com.ixnetia.sts.R.id.image);
            distance = (TextView) itemView.findViewById(com.prirator.medical.R.id.distence);
            name = (TextView) itemView.findViewById(com.prirator.medical.R.id.name);
            address = (TextView) itemView.findViewById(com.prirator.medical.R.id.address);
        }
    }

}
