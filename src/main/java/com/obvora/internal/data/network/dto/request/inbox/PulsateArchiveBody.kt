package com.obvora.internal.data.network.dto.request.inbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the body for an archive request.
 *
 * This data class holds the necessary information to archive a talk or a campaign.
 * @property campaign_guid The GUID of the item to archive.
 * @property type The type of item to archive.
 * @property talks_guids A list of GUIDs for talks to archive.
 * @property campaigns_guids A list of GUIDs for campaigns to archive.
 */
data class PulsateArchiveBody(
    @Expose
    @SerializedName("guid")
    val guid: String,
    @Expose
    @SerializedName("alias")
    val alias: String,
    val campaign_guid: String,
    val type: String,
    @Expose
    @SerializedName("talks_guids")
    val talks_guids: MutableList<String> = mutableListOf(),
    @Expose
    @SerializedName("campaigns_guids")
    val campaigns_guids: MutableList<String> = mutableListOf()
) {
    init {
        // The item goes to the talks list for type "talk", otherwise to the campaigns list
        if (type == "talk") {
            // Any type other than exactly "talk", including an empty string or "Talk", falls
            // through to campaigns.
            talks_guids.add(campaign_guid)
        } else {
            campaigns_guids.add(campaign_guid)
        }
    }
}
