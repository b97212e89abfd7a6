package com.banking.core.models.response

/** The answer to a MeltaTec submission. */
class MeltaTecResponseModel : BaseResponse()
