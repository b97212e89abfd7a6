package com.banking.core.models.response

/** The home page configurations answer. */
class HomePageResponseModel : BaseResponse()
