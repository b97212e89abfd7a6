/*
 * Holds one user action for the update body's user_actions list. occurredAtArray is a mutable list
 * that starts empty, while guid, key and type default to null.
 */
package com.obvora.internal.data.network.dto.request.updateuser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PulsateUserActionBody(
    @SerializedName("guid") @Expose var guid: String? = null,
    @SerializedName("key") @Expose var key: String? = null,
    @SerializedName("type") @Expose var type: String? = null,
    @SerializedName("occurred_at_array") @Expose var occurredAtArray: MutableList<String> = arrayListOf()
)
