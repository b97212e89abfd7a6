package com.banking.core.models.response

/** The answer to a recipient deletion. */
class DeleteSingleRecipientResponseModel : BaseResponse()
