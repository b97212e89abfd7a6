/*
 * Holds one front section of an in-app notification as read by Gson and turns it into a
 * PulsateInAppFront with no null fields. The attribute list is handed on, element by element, to
 * PulsateFrontAttrDTO.
 */
package com.obvora.internal.data.network.dto.response.session.inappnotification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.session.inappnotification.PulsateFrontAttr
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppFront

data class PulsateInAppFrontDTO(
    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("position")
    @Expose
    var position: Int? = null,
    @SerializedName("attrs")
    @Expose
    var attrDTOS: List<PulsateFrontAttrDTO>? = null
) {

    /**
     * A missing type becomes "", a missing position 0 and missing attrs an empty list. For
     * example, {"type":"text"} maps to a front with position 0 and no attributes.
     */
    fun asDomainModel(): PulsateInAppFront =
        PulsateInAppFront(
            type ?: "",
            position ?: 0,
            attrDTOS?.asDomainModel() ?: arrayListOf()
        )

    /**
     * Maps each attribute through its own asDomainModel, keeping order and count.
     */
    private fun List<PulsateFrontAttrDTO>.asDomainModel(): List<PulsateFrontAttr> = map {
        it.asDomainModel()
    }
}
