package com.banking.bankinglibrary.model.request.beans

/** Generates an access code for a sub-user (UserAccessCodeRequest). */
class UserAccessCodeInfoObj(val fIID: String?, val authId: String?, val userId: String?) : BaseInfoObj()
