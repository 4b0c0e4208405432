/*
 * Payment result for display: trade status, department, name, total fee, trade time and a list of
 * Tips, passed between Android components as a Parcelable. PayResultPay.payResultInfo builds one
 * from a JSON body. The Parcel constructor and writeToParcel move the same six fields in the same
 * order, so a round trip keeps every value.
 */
package com.prirator.mm.entity.paybean;

import com.prirator.mm.entity.Tips;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;


public class PayResultInfo implements Parcelable {
    private String tradeStatus;
    private String departmentName;
    private String name;
    private List<Tips> tips;
    private String totalFee;
    private String tradeTime;

    public PayResultInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Tips come back through createTypedArrayList
     * with Tips.CREATOR, which returns null when a null list was written.
     */
    protected PayResultInfo(Parcel in) {
        tradeStatus = in.readString();
        departmentName = in.readString();
        name = in.readString();
        tips = in.createTypedArrayList(Tips.CREATOR);
        totalFee = in.readString();
        tradeTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeStatus);
        dest.writeString(departmentName);
        dest.writeString(name);
        // writeTypedList writes each Tips with its own writeToParcel, so the list round-trips only
        // while Tips stays Parcelable with a matching CREATOR.
        dest.writeTypedList(tips);
        dest.writeString(totalFee);
        dest.writeString(tradeTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so the content mask is 0.
        return 0;
    }

    public static final Creator<PayResultInfo> CREATOR = new Creator<PayResultInfo>() {
        @Override
        public PayResultInfo createFromParcel(Parcel in) {
            return new PayResultInfo(in);
        }

        @Override
        public PayResultInfo[] newArray(int size) {
            return new PayResultInfo[size];
        }
    };

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Tips> getTips() {
        return tips;
    }

    public void setTips(List<Tips> tips) {
        this.tips = tips;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
