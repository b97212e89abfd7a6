package com.banking.bankinglibrary.model.request.beans

/** Unlocks a locked sub-user. */
class UserUnlockInfoObj(val fIID: String?, val authId: String?, val userId: String?) : BaseInfoObj()
