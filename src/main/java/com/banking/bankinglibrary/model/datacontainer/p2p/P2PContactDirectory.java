/*
 * Keeps contacts in a LinkedHashMap keyed by contact id, so iteration follows insertion order and
 * getContact gives null for an unknown id.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's payment contacts, looked up by contact id.
 */
public class P2PContactDirectory {

    private final Map<String, P2PContactEntry> contacts = new LinkedHashMap<>();

    public P2PContactEntry getContact(String contactId) {
        return contacts.get(contactId);
    }

    public Collection<P2PContactEntry> getContacts() {
        // This is a live view: later map changes show through it, and removing from it removes the
        // contact.
        return contacts.values();
    }
}
