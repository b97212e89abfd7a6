package com.banking.core.models.response.settings.accountpreferences

import com.banking.core.models.response.BaseResponse

/** The account preferences screen's configuration as the server sends it. */
class AccountPreferencesConfigurationResponseModel : BaseResponse()
