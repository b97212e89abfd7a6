/*
 * Holds an in-app notification parsed by Gson, including its fronts, and maps it to
 * PulsateInAppNotification. Each front is converted by PulsateInAppFrontDTO.asDomainModel, so
 * missing values are defaulted at every nesting level before reaching the domain model.
 */
package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppFront
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification

data class PulsateInAppNotificationDTO(
    @SerializedName("created_at")
    @Expose
    var createdAt: Int? = null,
    @SerializedName("guid")
    @Expose
    var guid: String? = null,
    @SerializedName("position")
    @Expose
    var position: String? = null,
    @SerializedName("size")
    @Expose
    var size: String? = null,
    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("campaign_guid")
    @Expose
    var campaignGuid: String? = null,
    @SerializedName("allow_reply")
    @Expose
    var allowReply: Boolean? = null,
    @SerializedName("front")
    @Expose
    var frontDTO: List<PulsateInAppFrontDTO>? = null
) {

    /**
     * Every absent field gets a default: 0 for createdAt, "" for the strings and false for
     * allowReply. Fronts are copied into a mutable list, or an empty ArrayList when front is
     * absent. A payload holding only guid therefore yields createdAt 0, allowReply false and no
     * fronts.
     */
    fun asDomainModel(): PulsateInAppNotification = PulsateInAppNotification(
        createdAt ?: 0,
        guid ?: "",
        position ?: "",
        size ?: "",
        type ?: "",
        campaignGuid ?: "",
        allowReply ?: false,
        frontDTO?.asDomainModel()?.toMutableList() ?: arrayListOf(),
    )

    /**
     * Applies only to lists of fronts and maps each one in order, so the result has the same size
     * as the parsed list.
     */
    private fun List<PulsateInAppFrontDTO>.asDomainModel(): List<PulsateInAppFront> = map {
        it.asDomainModel()
    }
}
