package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the payments waiting for a business customer's approval (ApprovalsRequest).
 */
public class ApprovalsInfoObj extends BaseInfoObj {
}
