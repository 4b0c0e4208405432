/*
 * Parcelable pair of subtitle and body text. The parcel constructor reads the two strings in the
 * order writeToParcel writes them, subTitle then content, and CREATOR rebuilds instances from a
 * parcel.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提示内容：小标题和正文
 */
public class Content implements Parcelable {
    private String subTitle;
    private String content;

    public Content() {
    }

    /**
     * This order must match writeToParcel; swapping the reads would swap the two fields after a
     * round trip.
     */
    protected Content(Parcel in) {
        subTitle = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subTitle);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
