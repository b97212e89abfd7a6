package com.banking.bankinglibrary.activities

import json.JsonName

data class FiConfig(
    @field:JsonName("globalColors")
    private val globalColors: GlobalColors
)
