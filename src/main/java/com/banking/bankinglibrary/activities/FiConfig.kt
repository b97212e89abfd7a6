/*
 * Gson-mapped configuration that holds only the global colors section.
 */
package com.banking.bankinglibrary.activities

import com.google.gson.annotations.SerializedName

data class FiConfig(
    @field:SerializedName("globalColors")
    private val globalColors: GlobalColors
)
