/*
 * A generic name/code pair that several response shapes fill through alias setters, compared by
 * code, with a List wrapper for response bodies.
 */
package com.prirator.mm.entity;

import java.util.ArrayList;

public class Common {
    private String name = ""; // 名称
    private String code = ""; // 编码

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * These aliases let differently named properties land in name and code; when several are set,
     * the last one wins.
     */
    public void setOrgType(String orgType) { setName(orgType); }
    public void setOrgTypeCode(String code) { setCode(code); }
    public void setSubType(String subType) { setName(subType); }
    public void setSubTypeCode(String code) { setCode(code); }
    public void setOrgSubType(String orgSubType) { setName(orgSubType); }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Common) {
            // Equal when the codes match, e.g. two entries with code "01" but different names are
            // equal; otherwise equality falls back to identity.
            if (((Common) o).getCode().equals(code)) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes only the code, in line with equals.
        return code == null ? 0 : code.hashCode();
    }

    public static class List {
        public ArrayList<Common> body = new ArrayList<>();

        public ArrayList<Common> getBody() {
            return body;
        }

        public void setBody(ArrayList<Common> body) {
            if (body == null) {
                return;
            }
            this.body = body;
        }

        /**
         * Both aliases route through setBody, so a null list is ignored there too.
         */
        public void setCityList(ArrayList<Common> cityList) { setBody(cityList); }
        public void setOrgTypeList(ArrayList<Common> orgList) { setBody(orgList); }
    }
}
