/*
 * Holds one tip, made of a type string and a list of Content entries. It crosses a Parcel by
 * writing the type and then the typed list, and reads them back in the same order.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示信息：类型和内容
 */
public class Tips implements Parcelable {
    private String tipType;
    /**
     * Starts as an empty list so the Parcel constructor has a list for readTypedList to fill, and
     * so getContents on a new Tips returns a list rather than null unless setContents(null) is
     * called.
     */
    private List<Content> contents = new ArrayList<Content>();

    public Tips() {
    }

    protected Tips(Parcel in) {
        tipType = in.readString();
        in.readTypedList(contents, Content.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tipType);
        dest.writeTypedList(contents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tips> CREATOR = new Creator<Tips>() {
        @Override
        public Tips createFromParcel(Parcel in) {
            return new Tips(in);
        }

        @Override
        public Tips[] newArray(int size) {
            return new Tips[size];
        }
    };

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public String getTipType() {
        return tipType;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }
}
