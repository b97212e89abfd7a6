package com.banking.bankinglibrary.model.request.beans

/** Takes a sub-user off hold (UserAccessUnholdRequest). */
class UserAccessUnholdInfoObj : BaseInfoObj() {
    var fiid: String? = null
    var fiCustomerId: String? = null
    var userId: String? = null
}
