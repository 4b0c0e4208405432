/*
 * Requests the file list for one medical record directory and shows each returned file as a list
 * row. The six constructor arguments fill the public request fields, and toUrl supplies the
 * queryMedicalProcessView endpoint. The response Rsp carries the directory id and a list of
 * MedicalItem entries. Each entry names ItemViewHolder as its holder and item_my_report_detail as
 * its layout, so an IViewType-based TzjAdapter can render the list directly.
 */
package com.prirator.mm.api.dzbl;

import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.cynerio.newlib.http.BaseHttp;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 查询病历文件列表
 */
public class QueryMedicalProcessView extends BaseHttp {

    /**
     * 住院唯一标识
     */
    public String inpatientUniqueIdentifier;
    /**
     * 病历目录id
     */
    public String medicalDirId;

    public String applyArray;

    public String claimId;

    /**
     * 目录类型
     */
    public String dirType;
    /**
     * 审批状态
     */
    public String claimState;

    /**
     * Each argument maps to the field of the same name, in declaration order. All six are strings,
     * so two swapped arguments still compile.
     */
    public QueryMedicalProcessView(String inpatientUniqueIdentifier, String medicalDirId, String applyArray, String claimId, String dirType, String claimState) {
        this.inpatientUniqueIdentifier = inpatientUniqueIdentifier;
        this.medicalDirId = medicalDirId;
        this.applyArray = applyArray;
        this.claimId = claimId;
        this.dirType = dirType;
        this.claimState = claimState;
    }

    @Override
    public String toUrl() {
        return com.cynerio.newlib.config.AppConfig.url("http://203.0.113.10:8082/common-interface/medicalRecord/queryMedicalProcessView");
    }

    /**
     * Implements Serializable together with MedicalItem, so a response can be serialized as a
     * whole, provided the runtime List behind medicalData is serializable too.
     */
    public static class Rsp implements Serializable {

        private String medicalDirId;

        private List<MedicalItem> medicalData;

        /**
         * Each file comes with both an HTML path and an OFD path, but ItemViewHolder displays only
         * fileName.
         */
        public static class MedicalItem implements IViewType, Serializable {

            private String fileName;
            private String htmlFilePath;
            private String ofdFilePath;

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getHtmlFilePath() {
                return htmlFilePath;
            }

            public void setHtmlFilePath(String htmlFilePath) {
                this.htmlFilePath = htmlFilePath;
            }

            public String getOfdFilePath() {
                return ofdFilePath;
            }

            public void setOfdFilePath(String ofdFilePath) {
                this.ofdFilePath = ofdFilePath;
            }

            /**
             * Pairs this item with ItemViewHolder, and type() supplies the layout, so
             * item_my_report_detail must contain the R.id.tv view that the holder looks up.
             */
            @Override
            public Class<? extends TzjViewHolder> holder() {
                return ItemViewHolder.class;
            }

            @Override
            public int type() {
                return R.layout.item_my_report_detail;
            }
        }

        public String getMedicalDirId() {
            return medicalDirId;
        }

        public void setMedicalDirId(String medicalDirId) {
            this.medicalDirId = medicalDirId;
        }

        public List<MedicalItem> getMedicalData() {
            return medicalData;
        }

        public void setMedicalData(List<MedicalItem> medicalData) {
            this.medicalData = medicalData;
        }
    }

    public static class ItemViewHolder extends TzjViewHolder<Rsp.MedicalItem> {
        public TextView tv;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
        }

        @Override
        public void onBind(TzjAdapter adapter, Rsp.MedicalItem data, int position) {
            super.onBind(adapter, data, position);

            // Reads the private fileName directly, which Java allows because both classes are
            // nested in QueryMedicalProcessView. A null name leaves the row's text empty.
            tv.setText(data.fileName);
        }
    }

}
