package com.banking.bankinglibrary.model.datacontainer;

/**
 * One promotion message: its id, the placement it is meant for (a MessageLocation name) and its
 * HTML content.
 */
public class MessageDataContainer {

    public String messageId;
    public String location;
    public String content;
}
