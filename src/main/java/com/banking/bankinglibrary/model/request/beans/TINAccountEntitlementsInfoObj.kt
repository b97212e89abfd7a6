package com.banking.bankinglibrary.model.request.beans

/** Asks for the account entitlements of a business customer (TINAccountEntitlementsRequest). */
class TINAccountEntitlementsInfoObj : BaseInfoObj() {
    var fIID: String? = null
    var fICustomerId: String? = null
}
