/*
 * Adapter for a list of consultation entries built on the library's BaseAdapter, with a single row
 * layout. Each anonymous holder looks up its three text views in initView and, in onBindView,
 * shows the entry's title in one of two title views depending on its status.
 */
package com.prirator.mm.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.Consultation;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;

public class WenDaDetailAdapter extends BaseAdapter{

    @Override
    public View onCreteView(LayoutInflater mLayoutInflater, ViewGroup mParent, int viewType) {
        return mLayoutInflater.inflate(R.layout.item_wenda_detail_layout,mParent,false);
    }

    @Override
    public BaseHolder onCreateViewHolder(View item, int viewType) {
        return new BaseHolder(item) {
             TextView tvTitle;
             TextView tvTitle1;
             TextView tvInstruction;

            @Override
            public void initView() {
                super.initView();
                tvTitle = (TextView) item.findViewById(com.cynerio.newlib.R.id.tv_title);
                tvTitle1 = (TextView) item.findViewById(R.id.tv_title1);
                tvInstruction = (TextView) item.findViewById(R.id.tv_instruction);
            }

            @Override
            public void onBindView(int position) {
                Consultation.Item mAdviceItem = (Consultation.Item) list.get(position);

                // Only a status of exactly "1" uses tvTitle1; any other value, including null,
                // takes the tvTitle branch, and the other title view is set to GONE each time, so
                // exactly one title is visible after each bind.
                if ("1".equals(mAdviceItem.getAdviceStatus())) {
                    tvTitle.setVisibility(View.GONE);
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle1.setText(mAdviceItem.getAdviceTitle());
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(mAdviceItem.getAdviceTitle());
                    tvTitle1.setVisibility(View.GONE);
                }
                tvInstruction.setText(mAdviceItem.getAdviceContent());
            }
        };
    }
}
