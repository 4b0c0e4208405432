/*
 * Carries a pre-registration flow value and a list of Tips, and passes both between Android
 * components as a Parcelable.
 */
package com.prirator.mm.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;


public class ReserveResult implements Parcelable {
    private String pltPreRegisterFlow;
    private List<Tips> tips;

    public ReserveResult() {
    }

    protected ReserveResult(Parcel in) {
        pltPreRegisterFlow = in.readString();
        // Rebuilds the list with Tips.CREATOR, reading it second just as it was written; a null
        // list written by writeTypedList comes back as null.
        tips = in.createTypedArrayList(Tips.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pltPreRegisterFlow);
        // writeTypedList requires Tips to be Parcelable. The list is written after the string, so
        // the constructor must read it second.
        dest.writeTypedList(tips);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to recreate ReserveResult objects and arrays from a Parcel.
     */
    public static final Creator<ReserveResult> CREATOR = new Creator<ReserveResult>() {
        @Override
        public ReserveResult createFromParcel(Parcel in) {
            return new ReserveResult(in);
        }

        @Override
        public ReserveResult[] newArray(int size) {
            return new ReserveResult[size];
        }
    };

    public String getPltPreRegisterFlow() {
        return pltPreRegisterFlow;
    }

    public void setPltPreRegisterFlow(String pltPreRegisterFlow) {
        this.pltPreRegisterFlow = pltPreRegisterFlow;
    }

    public List<Tips> getTips() {
        return tips;
    }

    public void setTips(List<Tips> tips) {
        this.tips = tips;
    }
}
