package com.banking.core.models.response

/** The check image answer of a transaction. */
class CheckImageResponseModel : BaseResponse()
