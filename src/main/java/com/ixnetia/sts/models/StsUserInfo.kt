/*
 * Holds a user's department number, identity, contact and extension strings, and parcels all ten
 * as strings in declaration order. The class is open so that subclasses can expose userCity and
 * userEmail under other names. Those subclasses add no fields and reuse this parcel layout.
 */
package com.ixnetia.sts.models

import android.os.Parcel
import android.os.Parcelable

open class StsUserInfo() : Parcelable {
    /**
     * 管理证书的部门编号
     */
    var departmentNo: String = ""

    /**
     * 用户名称
     */
    var userName: String = ""

    /**
     * 证件类型
     */
    var cardType: String = ""

    /**
     * 证件号
     */
    var cardNum: String = ""

    /**
     * 手机号
     */
    var phoneNum: String = ""

    /**
     * 【预留字段】用户所在地区
     */
    var userCity: String = ""

    /**
     * 【预留字段】用户邮箱
     */
    var userEmail: String = ""

    /**
     * 【预留扩展字段】扩展2
     * 注意：CA证件号码需要传递cardNum字段
     */
    var certExt2: String = ""

    /**
     * 【预留扩展字段】扩展3
     */
    var certExt3: String = ""

    /**
     * 【预留扩展字段】扩展4
     */
    var certExt4: String = ""

    /**
     * Reads the ten strings in the order writeToParcel writes them, mapping null to an empty
     * string. Any new field must be added at the same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        departmentNo = parcel.readString() ?: ""
        userName = parcel.readString() ?: ""
        cardType = parcel.readString() ?: ""
        cardNum = parcel.readString() ?: ""
        phoneNum = parcel.readString() ?: ""
        userCity = parcel.readString() ?: ""
        userEmail = parcel.readString() ?: ""
        certExt2 = parcel.readString() ?: ""
        certExt3 = parcel.readString() ?: ""
        certExt4 = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(departmentNo)
        parcel.writeString(userName)
        parcel.writeString(cardType)
        parcel.writeString(cardNum)
        parcel.writeString(phoneNum)
        parcel.writeString(userCity)
        parcel.writeString(userEmail)
        parcel.writeString(certExt2)
        parcel.writeString(certExt3)
        parcel.writeString(certExt4)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel returns a StsUserInfo built by the Parcel constructor; newArray returns an
     * array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<StsUserInfo> {
        override fun createFromParcel(parcel: Parcel): StsUserInfo {
            return StsUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<StsUserInfo?> {
            return arrayOfNulls(size)
        }
    }

}
