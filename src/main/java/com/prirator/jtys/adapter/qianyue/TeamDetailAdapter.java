/*
 * Shows a team detail list with one header row for the Team set through setmTeam, followed by one
 * row per doctor in the base class's list. Adapter position 0 is the header, so every doctor row
 * maps to list index position minus one, and getItemCount adds one for the header. Each holder
 * finds and fills either the header views or the doctor views depending on its view type. Doctor
 * rows share one click listener that reports the list index and item to an OnItemClickListener.
 */
package com.prirator.jtys.adapter.qianyue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.jtys.entity.DocInfo;
import com.prirator.jtys.entity.Team;
import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.CircleImageView;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.lidroid.xutils.BitmapUtils;

public class TeamDetailAdapter extends BaseAdapter {

    public static final int HEAD_TYPE = 1;
    private Team mTeam;
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the list index, not the adapter position, together with the matching list item of a
     * clicked doctor row.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos, Object data);
    }

    /**
     * Shared by all doctor rows; each row's tag carries its list index, set in onBindView.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Clicks less than a second after the last accepted one are dropped: with clicks at 0,
            // 600 and 1200 ms, the one at 600 is ignored and the one at 1200 goes through. The
            // time is recorded before the tag and listener checks, so even a click that reaches no
            // listener starts a new one-second window.
            if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = currentTime;
            Integer pos = (Integer) v.getTag();
            if (pos == null) {
                return;
            }
            if (itemClickListener != null) {
                // setSelectId is called only when a listener is registered, just before that
                // listener is told of the click.
                setSelectId(pos);
                itemClickListener.onItemClick(v, pos, list.get(pos));
            }
        }
    };

    @Override
    public View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Any view type other than HEAD_TYPE gets the doctor row layout.
        if (viewType == HEAD_TYPE) {
            return inflater.inflate(R.layout.view_item_head_team_detail, parent, false);
        } else {
            return inflater.inflate(R.layout.view_item_doctor, parent, false);
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(View item, int viewType) {
        return new BaseHolder(item) {

            // 用bitmapUtils利用xUtils框架获取网络图片
            BitmapUtils bitmapUtils;

            // 用来加载头部信息
            private ImageView imageView;
            private ImageView imageViewRight;
            private TextView teamName;
            private TextView brief;
            private TextView head;
            private TextView number;
            private TextView tvHospitalName;
            private TextView tvTeamIntroduce;

            // 用来加载item信息
            CircleImageView cvHead;
            TextView docName;
            TextView relation;
            TextView tvType;
            TextView tvIntroduce;
            ImageView ivRight;

            @Override
            public void initView() {
                // A holder looks up only the views of its own type and leaves the other group
                // null, so onBindView must branch on the same viewType.
                if (viewType == HEAD_TYPE) {
                    imageView = (ImageView) item.findViewById(R.id.imageView);
                    imageViewRight = (ImageView) item.findViewById(R.id.iv_right);
                    teamName = (TextView) item.findViewById(R.id.name);
                    brief = (TextView) item.findViewById(R.id.brief);
                    // The brief view is hidden on the header and never filled.
                    brief.setVisibility(View.GONE);
                    head = (TextView) item.findViewById(R.id.head);
                    number = (TextView) item.findViewById(R.id.number);
                    tvHospitalName = (TextView) item.findViewById(R.id.tv_hospital_name);
                    tvTeamIntroduce = (TextView) item.findViewById(R.id.tv_team_introduce);
                } else {
                    cvHead = (CircleImageView) item.findViewById(R.id.head);
                    docName = (TextView) item.findViewById(R.id.name);
                    relation = (TextView) item.findViewById(R.id.relation);
                    tvType = (TextView) item.findViewById(R.id.tv_type);
                    tvIntroduce = (TextView) item.findViewById(R.id.tv_introduce);
                    ivRight = (ImageView) item.findViewById(R.id.iv_right);
                }
                bitmapUtils = BitmapHelpUtil.getBitmapUtils();
                // A failed picture load shows the default doctor image, for the team picture as
                // well as for doctor heads.
                bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_doc);
            }

            @Override
            public void onBindView(int pos) {
                if (viewType == HEAD_TYPE) {
                    imageViewRight.setVisibility(View.INVISIBLE);
                    // Until setmTeam is called, the header keeps its layout defaults, with only
                    // the right arrow hidden.
                    if (mTeam == null) {
                        return;
                    }
                    teamName.setText(mTeam.getTeamName());
                    tvTeamIntroduce.setText(mTeam.getIntroduce());
                    head.setText("队长："+mTeam.getTeamerName());
                    number.setText("人数："+ mTeam.getCount());
                    tvHospitalName.setText(mTeam.getHospitalName());
                    bitmapUtils.display(imageView, mTeam.getPicPath());
                } else {
                    // Row 1 shows list item 0, row 2 shows item 1, and so on, because position 0
                    // is the header.
                    int dataIndex = pos - 1;
                    DocInfo docInfo = (DocInfo) list.get(dataIndex);
                    docName.setText(docInfo.getUserName());
                    tvType.setText(docInfo.getTitle());
                    tvIntroduce.setText(docInfo.getIntroduce());
                    bitmapUtils.display(cvHead, docInfo.getPicPath());
                    // The captain label is shown only for the doctor whose user name equals the
                    // team's leader name; INVISIBLE keeps the row layout unchanged for the others.
                    if (docInfo.getUserName().equals(mTeam.getTeamerName())) {
                        relation.setVisibility(View.VISIBLE);
                        relation.setText("队长");
                    } else {
                        relation.setVisibility(View.INVISIBLE);
                    }

                    // The list index, not the adapter position, is stored so the listener can pass
                    // it on directly.
                    itemView.setTag(dataIndex);
                    itemView.setOnClickListener(listener);
                }
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return list.size() + 1;
    }

    /**
     * Does not notify the adapter; the header shows the new team only once it is bound again.
     */
    public void setmTeam(Team mTeam) {
        this.mTeam = mTeam;
    }

}
