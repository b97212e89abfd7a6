/*
 * Holds a named color set mapped from JSON by Gson. Each field is an optional string and is null
 * when its key is absent. The strings are not parsed here.
 */
package com.banking.bankinglibrary.activities

import com.google.gson.annotations.SerializedName

data class GlobalColors(
    @SerializedName("primary") val primary: String? = null,
    @SerializedName("secondary") val secondary: String? = null,
    @SerializedName("baseNormal") val baseNormal: String? = null,
    @SerializedName("baseLight") val baseLight: String? = null,
    @SerializedName("baseDark") val baseDark: String? = null,
    @SerializedName("baseShade") val baseShade: String? = null,
    @SerializedName("background") val background: String? = null,
    @SerializedName("systemNegative") val systemNegative: String? = null
)
