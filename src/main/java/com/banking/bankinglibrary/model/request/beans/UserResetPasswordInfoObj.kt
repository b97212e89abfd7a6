package com.banking.bankinglibrary.model.request.beans

/** Resets the password of a sub-user, sending it to one destination (UserResetPasswordRequest). */
class UserResetPasswordInfoObj(
    val fIID: String?,
    val authId: String?,
    val userId: String?,
    val destinationId: String?,
) : BaseInfoObj()
