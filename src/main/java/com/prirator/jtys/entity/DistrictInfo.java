/*
 * Holds an administrative district's name and the list of its subdistricts (streets).
 */
package com.prirator.jtys.entity;

import java.util.List;

/**
 * 行政区及其下的街道
 */
public class DistrictInfo {

    private String name;
    /**
     * No default value, so this is null until set; callers must check before iterating.
     */
    private List<Subdistrict> subdistrict;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Subdistrict> getSubdistrict() {
        return subdistrict;
    }

    public void setSubdistrict(List<Subdistrict> subdistrict) {
        this.subdistrict = subdistrict;
    }

    /**
     * A street within the district; it carries only a name.
     */
    public static class Subdistrict {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
