/*
 * Queries Si Ling departments by hospital code and department code, and shows each as a row. The
 * response is read into Rsp, whose body lists Department entries. Each Department binds through
 * IViewType to ItemViewHolder on the item_sili_hos layout shared with GetPriDoctor. The holder
 * hides the hospital name and image and shows only the department name.
 */
package com.prirator.mm.api;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.cynerio.newlib.http.BaseHttp;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 司铃医院接口，依据医院编码、科室编码查询科室
 */
public class SearchDeptmentInfoNew extends BaseHttp {
    public String hospitalCode;
    public String deptCode;

    /**
     * Leaves both codes null, for callers that set the public fields afterwards.
     */
    public SearchDeptmentInfoNew() {
    }

    /**
     * @param hospitalCode 医院Code
     * @param deptCode     科室Code
     */
    public SearchDeptmentInfoNew(String hospitalCode, String deptCode) {
        this.hospitalCode = hospitalCode;
        this.deptCode = deptCode;
    }

    /**
     * body starts as an empty list, so getBody is non-null unless setBody is given null.
     */
    public static class Rsp {
        private List<Department> body = new ArrayList<>();

        public List<Department> getBody() {
            return body;
        }

        public void setBody(List<Department> body) {
            this.body = body;
        }
    }

    /**
     * One department row with ID and name. The IViewType methods route it to ItemViewHolder.
     */
    public static class Department implements IViewType {
        private String departmentId;
        private String departmentName;

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        @Override
        public Class<? extends TzjViewHolder> holder() {
            return ItemViewHolder.class;
        }

        @Override
        public int type() {
            // Same layout ID as GetPriDoctor's hospital rows, so both share one view type value.
            return R.layout.item_sili_hos;
        }
    }

    /**
     * Looks up the shared layout's three views once, even though only the department name is
     * shown.
     */
    public static class ItemViewHolder extends TzjViewHolder<Department> {
        public TextView tvHosName;
        public TextView tvDepName;
        public ImageView ivHos;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvHosName = itemView.findViewById(R.id.tv_hos_name);
            tvDepName = itemView.findViewById(R.id.tv_dep_name);
            ivHos = itemView.findViewById(R.id.iv_hos);
        }

        @Override
        public void onBind(TzjAdapter adapter, Department department, int position) {
            super.onBind(adapter, department, position);
            tvHosName.setVisibility(View.GONE);
            ivHos.setVisibility(View.GONE);
            tvDepName.setText(department.getDepartmentName());
        }
    }
}
