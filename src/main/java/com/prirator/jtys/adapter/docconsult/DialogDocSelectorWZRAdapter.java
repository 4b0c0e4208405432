/*
 * Adapter for a selection dialog that shows one row per patient, displaying only the patient's
 * name.
 */
package com.prirator.jtys.adapter.docconsult;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.PatientInfo;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;

/**
 * @desc 文字咨询-病人选择框 适配器
 */
public class DialogDocSelectorWZRAdapter extends BaseAdapter {
    /**
     * 设置界面
     */
    @Override
    public View onCreteView(LayoutInflater from, ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; attachToRoot is false because the list
        // attaches the row itself.
        return from.inflate(R.layout.item_dialog_select_wzr, parent, false);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public BaseHolder onCreateViewHolder(View item, int viewType) {
        return new BaseHolder(item) {
            TextView tvName;
            /**
             * 布局初始化
             */
            @Override
            public void initView() {
                // Looked up once when the holder is created, so onBindView only has to set text.
                tvName = (TextView) item.findViewById(com.cynerio.newlib.R.id.tv_name);
            }

            /**
             * 绑定数据
             */
            @Override
            public void onBindView(int position) {
                // The inherited list must hold PatientInfo objects; any other element type fails
                // at this cast.
                PatientInfo data = (PatientInfo) DialogDocSelectorWZRAdapter.this.list.get(position);
                tvName.setText(data.getPatientName()); // 病人姓名设置
            }
        };
    };
}
