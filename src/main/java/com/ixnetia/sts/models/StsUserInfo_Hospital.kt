/*
 * Maps jobNum onto userEmail and openId onto userCity; writing either one changes the inherited
 * field.
 */
package com.ixnetia.sts.models

import android.os.Parcelable

class StsUserInfo_Hospital() : StsUserInfo(), Parcelable {

    var jobNum: String
    get() = userEmail
    set(jobNum) {
        userEmail = jobNum
    }

    var openId: String
    get() = userCity
    set(openId) {
        userCity = openId
    }

}
