package com.obvora.internal.data.network.dto.request.inbox

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the body for sending a message within a conversation.
 *
 * This data class is used to send a message to a Talk or a Campaign.
 * @property isTalk A boolean flag to indicate if the message is for a Talk.
 * @property campaignGuid The GUID of the Talk or Campaign to which the message is being sent.
 * @property content The content of the message.
 * @property talk_guid The GUID of the talk, if applicable.
 * @property campaign_guid The GUID of the campaign, if applicable.
 */
data class PulsateSendMessageBody(
    @Expose
    @SerializedName("guid")
    val guid: String,
    @Expose
    @SerializedName("alias")
    val alias: String,
    val isTalk : Boolean,
    val campaignGuid : String?,
    @Expose
    @SerializedName("content")
    val content: String,
    @Expose
    @SerializedName("talk_guid")
    var talk_guid: String? = if (isTalk) {campaignGuid} else null,
    @Expose
    @SerializedName("campaign_guid")
    var campaign_guid: String? = if (!isTalk) {campaignGuid} else null,
)
