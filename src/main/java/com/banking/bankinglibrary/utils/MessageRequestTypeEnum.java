package com.banking.bankinglibrary.utils;

/**
 * Kinds of message request the library can make.
 */
public enum MessageRequestTypeEnum {
    MESSAGES,
    MESSAGE_OPTOUT,
    MESSAGE_LOGOUT;
}
