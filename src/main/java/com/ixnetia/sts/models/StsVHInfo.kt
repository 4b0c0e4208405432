/*
 * Holds a user name and eight cert-prefixed string fields and carries them between Android
 * components in a Parcel. writeToParcel writes the nine strings in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.ixnetia.sts.models

import android.os.Parcel
import android.os.Parcelable

class StsVHInfo() : Parcelable {
    var userName: String  = ""
    var certOu: String  = ""
    var certO: String  = ""
    var certS: String  = ""
    var certL: String  = ""
    var certE: String  = ""
    var certExt2: String  = ""
    var certExt3: String  = ""
    var certExt4: String  = ""

    /**
     * Reads in exactly the order writeToParcel writes, since reordering either side shifts values
     * into the wrong fields. A null read becomes an empty string, so every field stays non-null.
     */
    constructor(parcel: Parcel) : this() {
        userName = parcel.readString() ?: ""
        certOu = parcel.readString() ?: ""
        certO = parcel.readString() ?: ""
        certS = parcel.readString() ?: ""
        certL = parcel.readString() ?: ""
        certE = parcel.readString() ?: ""
        certExt2 = parcel.readString() ?: ""
        certExt3 = parcel.readString() ?: ""
        certExt4 = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(certOu)
        parcel.writeString(certO)
        parcel.writeString(certS)
        parcel.writeString(certL)
        parcel.writeString(certE)
        parcel.writeString(certExt2)
        parcel.writeString(certExt3)
        parcel.writeString(certExt4)
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework looks up this object by the name CREATOR when it rebuilds instances. newArray
     * returns a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<StsVHInfo> {
        override fun createFromParcel(parcel: Parcel): StsVHInfo {
            return StsVHInfo(parcel)
        }

        override fun newArray(size: Int): Array<StsVHInfo?> {
            return arrayOfNulls(size)
        }
    }


}
