package com.banking.bankinglibrary.model.request.beans

/** Asks for the token rules of a business company (TokenEnforcementRequest). */
class TokenEnforcementInfoObj : BaseInfoObj() {
    var fIID: String? = null
    var companyId: String? = null
}
