package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the signed-in customer's app settings (AppSettingsRequest).
 */
public class AppSettingsInfoObj extends BaseInfoObj {
}
