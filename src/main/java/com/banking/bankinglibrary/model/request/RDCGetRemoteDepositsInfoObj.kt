/*
 * Holds the product user GUID for the remote deposits request, and sets its request type and
 * loading message when it is constructed.
 */
package com.banking.bankinglibrary.model.request

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj

class RDCGetRemoteDepositsInfoObj() : BaseInfoObj() {
    var productUserGuid: String? = null

    init {
        requestType = 2025
        loadingStatusMessageId = R.string.Please_wait
    }


}
