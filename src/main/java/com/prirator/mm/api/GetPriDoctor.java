/*
 * Queries Si Ling hospitals by hospital code, department ID and expert ID, and shows each result
 * as a row. The constructor fills the three request fields. The response is read into Rsp, whose
 * resultList holds SLHospital entries. Each SLHospital implements IViewType, so the adapter uses
 * its holder() and type() to build an ItemViewHolder on the item_sili_hos layout. The holder's
 * onBind then shows the hospital name and logo. SearchDeptmentInfoNew's department rows use the
 * same layout and hide the other views instead.
 */
package com.prirator.mm.api;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.medical.R;
import com.cynerio.newlib.http.BaseHttp;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 司铃接口  依据医院编码 科室编码 专家 ID 查询
 */
public class GetPriDoctor extends BaseHttp {
    public String hospitalCode;
    public String departmentId;
    public String expertId;

    /**
     * Values are stored as given; null or empty codes are not checked here.
     */
    public GetPriDoctor(String hospitalCode, String departmentId, String expertId) {
        this.hospitalCode = hospitalCode;
        this.departmentId = departmentId;
        this.expertId = expertId;
    }

    /**
     * resultList starts as an empty list, so getResultList is non-null unless setResultList is
     * called with null.
     */
    public static class Rsp {
        private List<SLHospital> resultList = new ArrayList<>();

        public List<SLHospital> getResultList() {
            return resultList;
        }

        public void setResultList(List<SLHospital> resultList) {
            this.resultList = resultList;
        }
    }

    /**
     * One hospital row. It carries the codes and names from the response plus the logo URL. The
     * IViewType methods bind it to ItemViewHolder.
     */
    public static class SLHospital implements IViewType{

        private String hospitalCode;
        private String hospitalName;
        private String departmentId;
        private String departmentName;
        private String expertId;
        private String orgImgUrl;//医院头像图片的URL

        public String getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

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

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        @Override
        public Class<? extends TzjViewHolder> holder() {
            // The adapter instantiates this holder class for SLHospital rows.
            return ItemViewHolder.class;
        }

        @Override
        public int type() {
            // The layout resource ID doubles as the view type. Rows here and in
            // SearchDeptmentInfoNew therefore share one type value, but each supplies its own
            // holder class.
            return R.layout.item_sili_hos;
        }

        public String getOrgImgUrl() {
            return orgImgUrl;
        }

        public void setOrgImgUrl(String orgImgUrl) {
            this.orgImgUrl = orgImgUrl;
        }
    }

    /**
     * Holds the three views of item_sili_hos. They are looked up once in the constructor and
     * reused on each bind.
     */
    public static class ItemViewHolder extends TzjViewHolder<SLHospital> {
        public TextView tvHosName;
        public TextView tvDepName;
        public ImageView ivHos;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvHosName = itemView.findViewById(R.id.tv_hos_name);
            tvDepName = itemView.findViewById(R.id.tv_dep_name);
            ivHos = itemView.findViewById(R.id.iv_hos);
        }

        /**
         * Hides the department text, which hospital rows do not use. It then sets the hospital
         * name and loads the logo with Glide. A failed load, including a null URL, falls back to
         * default_hos_ico.
         */
        @Override
        public void onBind(TzjAdapter adapter, SLHospital slBody, int position) {
            super.onBind(adapter, slBody, position);
            tvDepName.setVisibility(View.GONE);
            tvHosName.setText(slBody.getHospitalName());
            Glide.with(ivHos)
                    .load(slBody.getOrgImgUrl())
                    .error(R.drawable.default_hos_ico)
                    .into(ivHos);
        }
    }
}
