/*
 * Carries what an error overlay shows: an image resource id, a title, a description and whether a
 * refresh button appears. It travels between Android components as a Parcelable. writeToParcel and
 * the private Parcel constructor must handle the fields in the same order (int, string, string,
 * byte), or values land in the wrong fields. The nested Type enum lists error kinds, but nothing
 * in this class reads it.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 错误提示层
 */
public class ErrorTips implements Parcelable {
    public enum Type {
        BESPEAK_INFO_NULL,
        NET_ERROR,
        PAY_INFO_NULL,
        REG_INFO_NULL,
        REG_FAILED,
        REPORT_INFO_NULL,
        REPORT_SEARCH_INFO_NULL,
        SEARCH_INFO_NULL,
        CASE_INFO_NULL,
        FAVOURITE_INFO_NULL,
        DEFAULT_NO_DATA,
        SEARCH_QUEUE_NULL,
        MEDICINE_INFO_NULL,
        CHOOSE_MED,
        CA_NO_DATA,
    }

    /**
     * Zero is the default; Android never assigns 0 as a resource id, so it marks that no image has
     * been set.
     */
    protected int errorImgResId = 0;
    protected String errorTipTitle = "";
    protected String errorTipDescp = "";
    protected boolean errorTipRefreshBtn = false;

    public ErrorTips() {

    }

    /**
     * Reached only through CREATOR, and reads fields in exactly the order writeToParcel writes
     * them.
     */
    private ErrorTips(Parcel source)
    {
        this.errorImgResId = source.readInt();
        this.errorTipTitle = source.readString();
        this.errorTipDescp = source.readString();
        // The boolean travels as one byte, and any non-zero value reads back as true.
        this.errorTipRefreshBtn = source.readByte() != 0;
    }

    public int getErrorImgResId() {
        return errorImgResId;
    }

    public void setErrorImgResId(int errorImgResId) {
        this.errorImgResId = errorImgResId;
    }

    public String getErrorTipTitle() {
        return errorTipTitle;
    }

    public void setErrorTipTitle(String errorTipTitle) {
        this.errorTipTitle = errorTipTitle;
    }

    public String getErrorTipDescp() {
        return errorTipDescp;
    }

    public void setErrorTipDescp(String errorTipDescp) {
        this.errorTipDescp = errorTipDescp;
    }

    public boolean isErrorTipRefreshBtn() {
        return errorTipRefreshBtn;
    }

    public void setErrorTipRefreshBtn(boolean errorTipRefreshBtn) {
        this.errorTipRefreshBtn = errorTipRefreshBtn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.errorImgResId);
        dest.writeString(this.errorTipTitle);
        dest.writeString(this.errorTipDescp);
        // Writes 1 for true and 0 for false, which matches the non-zero test on the read side.
        dest.writeByte((byte) (this.errorTipRefreshBtn ? 1 : 0));
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild ErrorTips objects
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ErrorTips> CREATOR = new Parcelable.Creator<ErrorTips>() {
        @Override
        public ErrorTips createFromParcel(Parcel source)
        {
            return new ErrorTips(source);
        }

        @Override
        public ErrorTips[] newArray(int size)
        {
            return new ErrorTips[size];
        }
    };
}
