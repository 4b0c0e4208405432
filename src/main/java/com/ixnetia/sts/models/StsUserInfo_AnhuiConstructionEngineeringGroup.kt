/*
 * Reuses the inherited userCity and userEmail fields as account and password, adding no storage,
 * so both parcel through StsUserInfo.
 */
package com.ixnetia.sts.models

import android.os.Parcelable

class StsUserInfo_AnhuiConstructionEngineeringGroup() : StsUserInfo(), Parcelable {

    var account: String
        get() = userCity
        set(account) {
            userCity = account
        }

    var password: String
        get() = userEmail
        set(password) {
            userEmail = password
        }

}
