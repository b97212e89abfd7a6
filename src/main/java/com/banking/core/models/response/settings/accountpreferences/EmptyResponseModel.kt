package com.banking.core.models.response.settings.accountpreferences

import com.banking.core.models.response.BaseResponse

/** The body-less answer of an account preferences update. */
class EmptyResponseModel : BaseResponse()
