package com.banking.bankinglibrary.notifications.ns;

/**
 * The notification-service calls and local steps a message or result stands for.
 */
public enum NSEventEnum {
    CREATE_DESTINATION, GET_DESTINATIONS, UPDATE_DESTINATION, DELETE_DESTINATION, FIND_DESTINATION,
    FIND_GCM_DESTINATION, SYNC_TRACKING, REMOVE_TRACKING, CONVERT_GCM_TRACKING, XML_PARSER_ERROR
}
