package com.banking.core.models.response

/** The check image answer of a transaction: both sides of the check as Base64 PNG or JPEG data. */
data class CheckImageResponseModel(
    val frontImage: String? = null,
    val backImage: String? = null
) : BaseResponse()
