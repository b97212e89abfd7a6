/*
 * Request kinds for messages: login, opt-out and logout.
 */
package com.banking.bankinglibrary.utils;

public enum MessageRequestTypeEnum {
    MESSAGE_LOGIN,
    MESSAGE_OPTOUT,
    MESSAGE_LOGOUT;
}
