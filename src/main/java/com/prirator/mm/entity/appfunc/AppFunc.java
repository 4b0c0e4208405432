package com.prirator.mm.entity.appfunc;

import java.io.Serializable;
import java.util.List;


public class AppFunc implements Serializable {
    private String funcId;

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public static class ExpertAnswer implements Serializable {
        private String tzId;

        public String getTzId() {
            return tzId;
        }

        public void setTzId(String tzId) {
            this.tzId = tzId;
        }
    }
}
