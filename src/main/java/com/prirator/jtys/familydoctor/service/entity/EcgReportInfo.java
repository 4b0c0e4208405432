/*
 * Response for an ECG report list, with a status code, a message and a list of report entries.
 * There are no setters, so from outside the fields can only be filled by a deserializer that
 * writes them directly.
 */
package com.prirator.jtys.familydoctor.service.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 心电报告列表：resultStatus 为 0 时 resultData 为报告
 */
public class EcgReportInfo implements Serializable {

    private int resultStatus;

    private String msg;

    /**
     * Null when the response carries no resultData, so check it before iterating.
     */
    private List<ResultDataBean> resultData;

    public int getResultStatus() {
        return resultStatus;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    /**
     * 一份报告；state 为 "1" 表示未读
     */
    public static class ResultDataBean implements Serializable {
        /**
         * Each report keeps its values, times included, as the strings received; nothing here
         * parses or validates them.
         */
        private String flow;
        private String name;
        private String diagnosis;
        private String request_time;
        private String diag_time;
        private String ecg_report_time;
        private String final_ecg_report;
        /**
         * To test for unread, use "1".equals(state), which also tolerates a null state.
         */
        private String state;

        public String getFlow() {
            return flow;
        }

        public String getName() {
            return name;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getRequest_time() {
            return request_time;
        }

        public String getDiag_time() {
            return diag_time;
        }

        public String getEcg_report_time() {
            return ecg_report_time;
        }

        public String getFinal_ecg_report() {
            return final_ecg_report;
        }

        public String getState() {
            return state;
        }
    }
}
