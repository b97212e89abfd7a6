package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.utils.MessageLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The promotion messages of the customer ({"messages": [...]}), stored by MessagesResponseHandler.
 */
public class MessagesDataContainer {

    public List<MessageDataContainer> messages = new ArrayList<>();

    /** The first message for the placement, or null when there is none. */
    public MessageDataContainer getMessageForSingleLocation(MessageLocation location) {
        for (MessageDataContainer message : messages) {
            if (location.name().equals(message.location)) {
                return message;
            }
        }
        return null;
    }

    /** The messages for any of the placements, in the order the server sent them. */
    public List<MessageDataContainer> getMessagesByLocations(MessageLocation... locations) {
        List<MessageDataContainer> result = new ArrayList<>();
        List<MessageLocation> wanted = Arrays.asList(locations);
        for (MessageDataContainer message : messages) {
            for (MessageLocation location : wanted) {
                if (location.name().equals(message.location)) {
                    result.add(message);
                    break;
                }
            }
        }
        return result;
    }
}
