/*
 * Holds one hospital's details as strings, carries them between Android components as a
 * Parcelable, and orders hospitals by straight-line distance from the shared location
 * CommunityListActivity.mLatlng. Parceling writes and reads the seven fields in one fixed order.
 * Sorting reads mLatlng at each comparison. It parses each coordinates string, longitude then
 * latitude separated by a semicolon, into a LatLng before asking DistanceUtil for the distance.
 */
package com.prirator.jtys.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prirator.jtys.activity.qianyue.CommunityListActivity;

public class Hospital implements Parcelable ,Comparable<Hospital>{

    private String hospitalId;
    private String address;
    /**
     * Text form "longitude;latitude", parsed only by distanceToCurrent.
     */
    private String coordinates;
    private String hospitalName;
    private String introduce;
    private String picPath;
    private String telephone;

    public Hospital() {
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String toString() {
        return "Hospital{" +
                "hospitalId='" + hospitalId + '\'' +
                ", address='" + address + '\'' +
                ", coordinates='" + coordinates + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", introduce='" + introduce + '\'' +
                ", picPath='" + picPath + '\'' +
                ", telephone='" + telephone + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving a line in either method
     * alone would shift every later value into the wrong field.
     */
    protected Hospital(Parcel in) {
        hospitalId = in.readString();
        address = in.readString();
        coordinates = in.readString();
        hospitalName = in.readString();
        introduce = in.readString();
        picPath = in.readString();
        telephone = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild Hospital objects and arrays from a Parcel.
     */
    public static final Creator<Hospital> CREATOR = new Creator<Hospital>() {
        @Override
        public Hospital createFromParcel(Parcel in) {
            return new Hospital(in);
        }

        @Override
        public Hospital[] newArray(int size) {
            return new Hospital[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor.
        dest.writeString(hospitalId);
        dest.writeString(address);
        dest.writeString(coordinates);
        dest.writeString(hospitalName);
        dest.writeString(introduce);
        dest.writeString(picPath);
        dest.writeString(telephone);
    }

    /**
     * 按与当前位置的距离排序，坐标格式为"经度;纬度"
     */
    @Override
    public int compareTo(Hospital another) {
        // With no current location every pair compares as equal.
        if (CommunityListActivity.mLatlng == null) return 0;
        // Both distances are recomputed on every comparison, so a sort parses a hospital's
        // coordinates once for each comparison it takes part in.
        double meters_this = distanceToCurrent(this.getCoordinates());
        double meters_another = distanceToCurrent(another.getCoordinates());

        // Equal distances compare as equal.
        return Double.compare(meters_this, meters_another);
    }

    /**
     * A missing or malformed coordinate, or a part that is not a number, gives an infinite
     * distance, so such hospitals sort last.
     */
    private static double distanceToCurrent(String latlng) {
        if (latlng == null) return Double.POSITIVE_INFINITY;
        // Parts beyond the second are ignored, so "118.78;32.04;x" still locates.
        String[] split = latlng.split(";");
        if (split.length < 2) {
            return Double.POSITIVE_INFINITY;
        }
        // Index 1 is the latitude and goes first: "118.78;32.04" gives LatLng(32.04, 118.78).
        try {
            // Double.valueOf trims surrounding whitespace, so " 118.78; 32.04" parses; text such
            // as "abc" throws and is caught below.
            LatLng point = new LatLng(Double.valueOf(split[1]), Double.valueOf(split[0]));
            return DistanceUtil.getDistance(CommunityListActivity.mLatlng, point);
        } catch (NumberFormatException e) {
            // Two hospitals that both land here compare equal, since Double.compare treats two
            // positive infinities as equal.
            return Double.POSITIVE_INFINITY;
        }
    }
}
