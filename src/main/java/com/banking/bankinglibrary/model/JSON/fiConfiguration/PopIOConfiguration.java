package com.banking.bankinglibrary.model.JSON.fiConfiguration;

/**
 * The video banking settings: the message shown when the video service's connection is down.
 */
public class PopIOConfiguration {

    public String webSocketsDisconnectedMessage;

    public String getWebSocketsDisconnectedMessage() {
        return webSocketsDisconnectedMessage;
    }
}
