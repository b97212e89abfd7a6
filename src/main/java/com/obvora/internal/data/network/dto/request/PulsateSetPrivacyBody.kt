/*
 * Gson request body of guid, alias and type; type is a plain String, so no value check happens
 * here.
 */
package com.obvora.internal.data.network.dto.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateSetPrivacyBody(
    @Expose
    @SerializedName("guid")
    val guid: String,
    @Expose
    @SerializedName("alias")
    val alias: String,
    @Expose
    @SerializedName("type")
    val type: String
)
