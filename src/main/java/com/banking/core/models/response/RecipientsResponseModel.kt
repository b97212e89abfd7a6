package com.banking.core.models.response

/** The transfer recipients answer. */
class RecipientsResponseModel : BaseResponse()
