/*
 * Maps an in-app block's wire attributes to PulsateFrontAttr. It fills one flat structure whatever
 * the block type, with an empty string or 0 wherever a key is absent.
 */
package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAdmin
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttr
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttrEvents

/**
 * One in-app block's attributes as sent by the server; missing keys stay null and map to empty values.
 */
data class PulsateFrontAttrDTO(
    @SerializedName("admin") @Expose var admin: PulsateFrontAdminDTO? = null,
    @SerializedName("message") @Expose var message: String? = null,
    @SerializedName("text") @Expose var text: String? = null,
    @SerializedName("label") @Expose var label: String? = null,
    @SerializedName("image_url") @Expose var imageUrl: String? = null,
    @SerializedName("width") @Expose var width: Int? = null,
    @SerializedName("height") @Expose var height: Int? = null,
    @SerializedName("destination") @Expose var destination: String? = null,
    @SerializedName("destination_type") @Expose var destinationType: String? = null,
    @SerializedName("in_app_events") @Expose var inAppEvents: List<PulsateFrontAttrEventsDTO>? = null
) {
    /**
     * The order must match PulsateFrontAttr: admin, message, text, label, imageUrl, width, height,
     * destination, destinationType, inAppEvents. A missing admin becomes an admin of empty
     * strings, and width and height default to 0. Events are built here straight from each value,
     * so a null value gives an event holding an empty string, and a missing list gives an empty
     * one.
     */
    fun asDomainModel(): PulsateFrontAttr = PulsateFrontAttr(
        (admin ?: PulsateFrontAdminDTO()).asDomainModel(),
        message ?: "",
        text ?: "",
        label ?: "",
        imageUrl ?: "",
        width ?: 0,
        height ?: 0,
        destination ?: "",
        destinationType ?: "",
        inAppEvents?.map { PulsateFrontAttrEvents(it.value ?: "") } ?: arrayListOf()
    )

    /**
     * The admin header of the block. sId keeps the wire name s_id, and each missing field maps to
     * an empty string in PulsateFrontAdmin.
     */
    data class PulsateFrontAdminDTO(
        @SerializedName("job_title") @Expose var jobTitle: String? = null,
        @SerializedName("name") @Expose var name: String? = null,
        @SerializedName("s_id") @Expose var sId: String? = null,
        @SerializedName("avatar_url") @Expose var avatarUrl: String? = null
    ) {
        fun asDomainModel() = PulsateFrontAdmin(jobTitle ?: "", name ?: "", sId ?: "", avatarUrl ?: "")
    }

    /**
     * Holds only the raw value and has no asDomainModel of its own. Its conversion lives in the
     * outer asDomainModel.
     */
    data class PulsateFrontAttrEventsDTO(
        @SerializedName("value") @Expose var value: String? = null
    )
}
