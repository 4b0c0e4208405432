/*
 * Holds a department number and name and moves them through an Android Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.ixnetia.sts.models

import android.os.Parcel
import android.os.Parcelable

data class StsDepartment(var departmentNo: String = "", var departmentName: String = "") : Parcelable {
    /**
     * A null string read back becomes an empty string, so both fields stay non-null after
     * unparcelling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: ""
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(departmentNo)
        parcel.writeString(departmentName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StsDepartment> {
        override fun createFromParcel(parcel: Parcel): StsDepartment {
            return StsDepartment(parcel)
        }

        override fun newArray(size: Int): Array<StsDepartment?> {
            return arrayOfNulls(size)
        }
    }
}
