package com.banking.core.models.response

/** The Glia feature configuration answer. */
class GliaConfig : BaseResponse()
