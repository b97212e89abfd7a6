package com.banking.bankinglibrary.model.request.beans;

/**
 * Asks for the signed-in customer's purchase rewards offers (PRUserOffersRequest); the request
 * needs nothing but the session.
 */
public class PRUserOffersInfoObj extends BaseInfoObj {
}
