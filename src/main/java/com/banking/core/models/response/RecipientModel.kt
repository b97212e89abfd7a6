package com.banking.core.models.response

/** One transfer recipient as the server answers it. */
class RecipientModel : BaseResponse()
