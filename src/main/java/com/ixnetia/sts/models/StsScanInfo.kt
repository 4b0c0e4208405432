/*
 * Carries six string fields as a Parcelable. CREATOR rebuilds an instance through the Parcel
 * constructor, which reads the strings in the exact order writeToParcel writes them.
 */
package com.ixnetia.sts.models

import android.os.Parcel
import android.os.Parcelable

data class StsScanInfo(var url: String = "", var qcid: String = "", var type: String = "", var flag: String = "", var pn: String = "", var ut: String = "") : Parcelable {
    /**
     * Reads url, qcid, type, flag, pn and ut in that order; adding or moving a field in one method
     * but not the other shifts every later value. Nulls become empty strings.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(qcid)
        parcel.writeString(type)
        parcel.writeString(flag)
        parcel.writeString(pn)
        parcel.writeString(ut)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StsScanInfo> {
        override fun createFromParcel(parcel: Parcel): StsScanInfo {
            return StsScanInfo(parcel)
        }

        override fun newArray(size: Int): Array<StsScanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
