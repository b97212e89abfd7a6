package com.banking.bankinglibrary.model.request.beans

/** Asks for the sub-users of a business customer (UserAccessRequest). */
class UserAccessInfoObj : BaseInfoObj() {
    var fIID: String? = null
    var fICustomerId: String? = null
}
