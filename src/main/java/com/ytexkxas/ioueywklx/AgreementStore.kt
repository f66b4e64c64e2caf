package com.ytexkxas.ioueywklx

import com.common.utils.SpHelper

object AgreementStore {

    /** Whether the user has accepted the user agreement and privacy policy. */
    fun saveAgreement(agreed: Boolean) {
        SpHelper.set("agreement", agreed)
    }
}
