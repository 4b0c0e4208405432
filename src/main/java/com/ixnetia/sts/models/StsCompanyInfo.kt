/*
 * Holds business registration and contact details as ten strings and lets Android pass them
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order and the
 * Parcel constructor reads them back in that same order, so the two lists must be changed
 * together; CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.ixnetia.sts.models

import android.os.Parcel
import android.os.Parcelable

/**
 * 工商信息
 */
class StsCompanyInfo() : Parcelable{
    var departmentNo = ""
    var companyName = ""
    var companyNo = ""
    var userName = ""
    var cardNum = ""
    var phoneNum = ""
    var userEmail = ""
    // 扩展字段
    var certExt2 = ""
    var certExt3 = ""
    var certExt4 = ""

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes empty, so every field stays non-null after
        // unpacking.
        departmentNo = parcel.readString() ?: ""
        companyName = parcel.readString() ?: ""
        companyNo = parcel.readString() ?: ""
        userName = parcel.readString() ?: ""
        cardNum = parcel.readString() ?: ""
        phoneNum = parcel.readString() ?: ""
        userEmail = parcel.readString() ?: ""
        certExt2 = parcel.readString() ?: ""
        certExt3 = parcel.readString() ?: ""
        certExt4 = parcel.readString() ?: ""
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(departmentNo)
        parcel.writeString(companyName)
        parcel.writeString(companyNo)
        parcel.writeString(userName)
        parcel.writeString(cardNum)
        parcel.writeString(phoneNum)
        parcel.writeString(userEmail)
        parcel.writeString(certExt2)
        parcel.writeString(certExt3)
        parcel.writeString(certExt4)
    }

    companion object CREATOR : Parcelable.Creator<StsCompanyInfo> {
        override fun createFromParcel(parcel: Parcel): StsCompanyInfo {
            return StsCompanyInfo(parcel)
        }

        override fun newArray(size: Int): Array<StsCompanyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
