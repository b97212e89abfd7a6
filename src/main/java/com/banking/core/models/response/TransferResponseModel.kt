package com.banking.core.models.response

/** The answer to a transfer or a transfer fee request. */
class TransferResponseModel : BaseResponse()
