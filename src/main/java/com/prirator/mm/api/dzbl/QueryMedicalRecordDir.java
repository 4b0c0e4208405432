/*
 * Fetches the medical record directories for one hospital stay, keyed by
 * inpatientUniqueIdentifier, and renders each directory as a list row. Each Rsp entry pairs with
 * ItemViewHolder and the item_medical_report layout. The holder shows medicalName and turns
 * claimState into a status badge, choosing its text, colour and rounded outline per state. Rsp's
 * medicalDirId, dirType, claimState and claimID match the request fields of
 * QueryMedicalProcessView, which fetches one directory's files.
 */
package com.prirator.mm.api.dzbl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.NjApplication;
import com.prirator.mm.common.util.AppUtil;
import com.cynerio.newlib.http.BaseHttp;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

/**
 * 根据住院唯一标识查询病例目录
 */
public class QueryMedicalRecordDir extends BaseHttp {

    public QueryMedicalRecordDir(String inpatientUniqueIdentifier) {
        this.inpatientUniqueIdentifier = inpatientUniqueIdentifier;
    }

    //住院唯一标识
    public String inpatientUniqueIdentifier;

    @Override
    public String toUrl() {
        return com.cynerio.newlib.config.AppConfig.url("http://203.0.113.10:8082/common-interface/medicalRecord/queryMedicalRecordDir");
    }

    /**
     * Binding a row uses only medicalName and claimState. auditDesc, claimID, dirType and
     * medicalDirId are carried for callers.
     */
    public static class Rsp implements IViewType {

        private String auditDesc;
        private String claimID;
        private String claimState;
        private String dirType;
        private String medicalDirId;
        private String medicalName;

        @Override
        public Class<? extends TzjViewHolder> holder() {
            return ItemViewHolder.class;
        }

        public String getAuditDesc() {
            return auditDesc;
        }

        public void setAuditDesc(String auditDesc) {
            this.auditDesc = auditDesc;
        }

        public String getClaimID() {
            return claimID;
        }

        public void setClaimID(String claimID) {
            this.claimID = claimID;
        }

        public String getClaimState() {
            return claimState;
        }

        public void setClaimState(String claimState) {
            this.claimState = claimState;
        }

        public String getDirType() {
            return dirType;
        }

        public void setDirType(String dirType) {
            this.dirType = dirType;
        }

        public String getMedicalDirId() {
            return medicalDirId;
        }

        public void setMedicalDirId(String medicalDirId) {
            this.medicalDirId = medicalDirId;
        }

        public String getMedicalName() {
            return medicalName;
        }

        public void setMedicalName(String medicalName) {
            this.medicalName = medicalName;
        }

        @Override
        public int type() {
            return R.layout.item_medical_report;
        }
    }

    public static class ItemViewHolder extends TzjViewHolder<Rsp> {

        TextView tv;
        TextView tvState;
        Context context;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Looks up views with the ids tv and tv_state, so item_medical_report must define
            // both.
            tv = bind(R.id.tv);
            tvState = bind(R.id.tv_state);
        }

        @Override
        public void onBind(TzjAdapter adapter, Rsp data, int position) {
            super.onBind(adapter, data, position);

            tv.setText(data.getMedicalName());


            // A new drawable on every bind keeps one row's stroke colour from leaking into a
            // recycled row. Corners are rounded to 4dp, and strokes are 1dp wide.
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(AppUtil.dp2px(NjApplication.getInstance(), 4));
            // This value must not be null, because a switch on a null String throws
            // NullPointerException.
            String stateStr = data.getClaimState();

            // For example, "2" shows 审核通过 in #00C23A with a 1dp stroke of the same colour, and
            // "-1" hides the badge. Any unlisted code, such as "4" or "", falls to default and
            // looks the same as "0".
            switch (stateStr) {
                case "-1":
                    tvState.setVisibility(View.GONE);
                    break;
                case "0":
                    // Every visible case sets visibility again, because a recycled row may arrive
                    // still hidden from an earlier "-1" bind.
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("未申请");
                    tvState.setTextColor(Color.parseColor("#F5251D"));
                    gd.setStroke(AppUtil.dp2px(NjApplication.getInstance(), 1), Color.parseColor("#F5251D"));
                    break;
                case "1":
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("待审批");
                    tvState.setTextColor(Color.parseColor("#00AAFF"));
                    gd.setStroke(AppUtil.dp2px(NjApplication.getInstance(), 1), Color.parseColor("#00AAFF"));
                    break;
                case "2":
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("审核通过");
                    tvState.setTextColor(Color.parseColor("#00C23A"));
                    gd.setStroke(AppUtil.dp2px(NjApplication.getInstance(), 1), Color.parseColor("#00C23A"));
                    break;
                // Rejected uses the same red as not applied, so only the text tells the two states
                // apart.
                case "3":
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("审批驳回");
                    tvState.setTextColor(Color.parseColor("#F5251D"));
                    gd.setStroke(AppUtil.dp2px(NjApplication.getInstance(), 1), Color.parseColor("#F5251D"));
                    break;
                default:
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText("未申请");
                    tvState.setTextColor(Color.parseColor("#F5251D"));
                    gd.setStroke(AppUtil.dp2px(NjApplication.getInstance(), 1), Color.parseColor("#F5251D"));
                    break;
            }

            // Runs for every state, including "-1", so even a hidden badge gets a fresh drawable
            // without a stroke.
            tvState.setBackground(gd);
        }
    }
}
