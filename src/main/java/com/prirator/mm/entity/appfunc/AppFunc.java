/*
 * Adds a funcId to BaseFunc's type. ExpertAnswer extends it further with tzId, so one object
 * carries type, funcId and tzId together.
 */
package com.prirator.mm.entity.appfunc;

/**
 * 网页调用的 app 功能（type 为 appFunc），funcId 指定功能
 */
public class AppFunc extends BaseFunc {
    private String funcId;

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    /** 专家问答（funcId 00104），tzId 为问答 id */
    public static class ExpertAnswer extends AppFunc {
        private String tzId;

        public String getTzId() {
            return tzId;
        }

        public void setTzId(String tzId) {
            this.tzId = tzId;
        }
    }
}
