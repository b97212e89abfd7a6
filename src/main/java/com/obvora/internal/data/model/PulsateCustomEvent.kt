/*
 * Custom event model that Gson writes under the JSON keys type, name, occurred_at and params, with
 * Expose marking each field for exposure-filtered serialization. The secondary constructors pick
 * the type: the two-argument one builds a Simple event with params left null, and the
 * four-argument one builds a Revenue event that wraps amount and currency in nested params.
 */
package com.obvora.internal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateCustomEvent (
    @Expose
    @SerializedName("type")
    val mType: String,
    @Expose
    @SerializedName("name")
    val mName: String,
    @Expose
    @SerializedName("occurred_at")
    val mOccurredAt: String,
    @Expose
    @SerializedName("params")
    var mParams: PulsateCustomEventParams? = null
){
    /**
     * Both fields are nullable, so a Revenue event can still carry a null amount or currency.
     */
    data class PulsateCustomEventParams (
        @Expose
        @SerializedName("amount")
        private val mAmount: Double?,
        @Expose
        @SerializedName("currency")
        private val mCurrency: String?
    )

    constructor(eventName:String, occurredAt: String) : this(
        mType = "Simple",
        mName = eventName,
        mOccurredAt = occurredAt
    )

    constructor(eventName:String, amount:Double?, currency:String?, occurredAt: String) : this(
        mType = "Revenue",
        mName = eventName,
        mOccurredAt = occurredAt,
        mParams = PulsateCustomEventParams(
            mAmount = amount,
            mCurrency = currency
        )
    )
}
