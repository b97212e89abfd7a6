package com.banking.core.models.response

import java.io.Serializable

/** Base of the models the epoxy API answers with. */
open class BaseResponse : Serializable
