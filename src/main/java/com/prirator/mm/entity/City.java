/*
 * An area with a name, a code and a flag marking the located area; equality and hashing use only
 * the area code, and City.List wraps a response body of cities.
 */
package com.prirator.mm.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class City implements Serializable {
    private String areaName = "";          // 区域名称
    private String areaCode = "";          // 区域编码

    /**
     * When true, toString appends a located-area suffix to the name for display.
     */
    private boolean isLocation = false; // 是否定位地址

    public City() {
        super();
    }

    /**
     * Null arguments keep the "" defaults, so the getters return non-null values after this
     * constructor.
     */
    public City(String cityName, String cityCode) {
        super();
        if (cityCode != null)
            this.areaCode = cityCode;
        if (cityName != null)
            this.areaName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    @Override
    public String toString() {
        if (isLocation) return areaName + "(当前定位)";
        return areaName;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof City) {
            // Cities with the same code are equal whatever their names or isLocation; otherwise
            // equality falls back to identity.
            if (((City) o).getAreaCode().equals(this.areaCode)) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal cities land in the same hash bucket.
        return areaCode == null ? 0 : areaCode.hashCode();
    }

    public static class List {
        public ArrayList<City> body = new ArrayList<>();

        public ArrayList<City> getBody() {
            return body;
        }

        /**
         * A null list is ignored and the existing one is kept.
         */
        public void setBody(ArrayList<City> body) {
            if (body == null) {
                return;
            }
            this.body = body;
        }
    }
}
