package com.banking.bankinglibrary.model.datacontainer;

import com.banking.core.models.response.HtmlContainer;

/**
 * One promotion message: its id, the placement it is meant for (a MessageLocation name) and its
 * HTML content.
 */
public class MessageDataContainer implements HtmlContainer {

    public String messageId;
    public String location;
    public String content;

    @Override
    public String getHtml() {
        return content;
    }
}
