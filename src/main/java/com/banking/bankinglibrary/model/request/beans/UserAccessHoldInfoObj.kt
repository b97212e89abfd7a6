package com.banking.bankinglibrary.model.request.beans

/** Puts a sub-user on hold (UserAccessHoldRequest). */
class UserAccessHoldInfoObj : BaseInfoObj() {
    var fiid: String? = null
    var fiCustomerId: String? = null
    var userId: String? = null
}
