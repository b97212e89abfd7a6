/*
 * Error details read from JSON, where any field may be missing or null.
 */
package com.banking.bankinglibrary.webinterface

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorParams(
    val lastDigits: String?,
    val code: Int?,
    val description: String?
)
