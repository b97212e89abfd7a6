/*
 * Holds the six wire fields that every inbox item shares. Each one stays null when its key is
 * absent from the JSON. The boxed Long and Integer keep a missing timestamp or count apart from
 * zero until mapping. PulsateFeedItemDTOTalk and PulsateMessageDTO read these fields through the
 * getters inside their asDomainModel and turn nulls into empty strings or zero there.
 */
package com.obvora.internal.data.network.dto.response.feed.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem;

/**
 * Fields every inbox item carries on the wire; the subclasses add their own and map themselves to the domain model.
 */
public abstract class PulsateFeedItemDTO {
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("inbox_item_guid")
    private String inboxItemGuid;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("last_interaction_at")
    private Long lastInteractionAt;
    @Expose
    @SerializedName("expiry_at")
    private Long expiryAt;
    @Expose
    @SerializedName("user_messages_unread")
    private Integer userMessagesUnread;

    /**
     * Implemented by each item kind. The result carries these shared fields plus the subclass's
     * own, already with defaults in place of nulls.
     */
    public abstract PulsateFeedItem asDomainModel();

    public String getGuid() { return guid; }
    public void setGuid(String guid) { this.guid = guid; }
    public String getInboxItemGuid() { return inboxItemGuid; }
    public void setInboxItemGuid(String inboxItemGuid) { this.inboxItemGuid = inboxItemGuid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Long getLastInteractionAt() { return lastInteractionAt; }
    public void setLastInteractionAt(Long lastInteractionAt) { this.lastInteractionAt = lastInteractionAt; }
    public Long getExpiryAt() { return expiryAt; }
    public void setExpiryAt(Long expiryAt) { this.expiryAt = expiryAt; }
    public Integer getUserMessagesUnread() { return userMessagesUnread; }
    public void setUserMessagesUnread(Integer userMessagesUnread) { this.userMessagesUnread = userMessagesUnread; }
}
