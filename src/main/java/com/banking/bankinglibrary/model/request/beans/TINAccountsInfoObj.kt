package com.banking.bankinglibrary.model.request.beans

/** Asks for the accounts of the tax ids of a business customer (TINAccountsRequest). */
class TINAccountsInfoObj : BaseInfoObj() {
    var fIID: String? = null
    var fICustomerId: String? = null
}
