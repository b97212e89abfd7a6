/*
 * Models one alert subscription and the queries that settings code runs on it. The validating
 * constructor rejects a missing FI, user or event type. The copy constructor copies entries and
 * actions deeply, so an edited copy can be set against the original. getEntry finds a filter term
 * by name, and isAccount uses it with ACCOUNT. eventType stays a string and is mapped to
 * EventTypeEnum only when read.
 */
package com.banking.bankinglibrary.model.datacontainer.subscription;

import android.text.TextUtils;

import com.banking.bankinglibrary.notifications.mais.exception.SubscriptionException;
import com.banking.bankinglibrary.notifications.ns.Destination;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An alert subscription at the alert service (MAIS): who (FI and user), which event, the filter
 * entries and the delivery channels. id is null until the service has stored it.
 */
public class Subscription {

    public String id;
    public String fiId;
    public String userId;
    public String eventType;
    public List<Entry> entries;
    public List<SubscriptionAction> actions;

    public Subscription(String fiId, String userId, String eventType, List<Entry> entries,
                        List<SubscriptionAction> actions) throws SubscriptionException {
        // TextUtils.isEmpty treats null and zero-length strings alike, so either one stops
        // construction before any field is set.
        if (TextUtils.isEmpty(fiId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(eventType)) {
            throw new SubscriptionException("A subscription needs an FI, a user and an event type");
        }
        this.fiId = fiId;
        this.userId = userId;
        this.eventType = eventType;
        this.entries = entries;
        this.actions = actions;
    }

    /** A copy whose entry and action lists can be changed without touching the original. */
    public Subscription(Subscription other) {
        // id is copied unchanged, so the copy still points at the same stored subscription.
        this.id = other.id;
        this.fiId = other.fiId;
        this.userId = other.userId;
        this.eventType = other.eventType;
        // New lists holding new Entry and SubscriptionAction objects, so editing the copy leaves
        // the original untouched; other's lists must not be null.
        this.entries = new ArrayList<>();
        for (Entry entry : other.entries) {
            this.entries.add(new Entry(entry.name, entry.operator, entry.value));
        }
        this.actions = new ArrayList<>();
        for (SubscriptionAction action : other.actions) {
            this.actions.add(new SubscriptionAction(action.protocol, action.destination, action.primary));
        }
    }

    public String getId() {
        return id;
    }

    public EventTypeEnum getEventType() {
        // Parsed on every call; null or a name the enum lacks yields UNKNOWN.
        return EventTypeEnum.fromString(eventType);
    }

    public Entry getEntry(String name) {
        // The first entry with the name wins; name must not be null.
        for (Entry entry : entries) {
            if (name.equals(entry.name)) {
                return entry;
            }
        }
        return null;
    }

    public boolean isAccount(String accountId) {
        Entry entry = getEntry(Entry.ACCOUNT);
        // False when there is no ACCOUNT entry; TextUtils.equals also counts two null ids as
        // equal.
        return null != entry && TextUtils.equals(accountId, entry.value);
    }

    public boolean hasChannel(Destination.Protocol protocol, String destination) {
        for (SubscriptionAction action : actions) {
            // Both parts must match: the same destination under another protocol returns false.
            if (protocol == action.protocol && TextUtils.equals(destination, action.destination)) {
                return true;
            }
        }
        return false;
    }

    public void removeDestination(String destination) {
        // Iterator.remove drops actions during the walk without a ConcurrentModificationException;
        // every action with that destination goes, whatever its protocol.
        Iterator<SubscriptionAction> iter = actions.iterator();
        while (iter.hasNext()) {
            if (TextUtils.equals(destination, iter.next().destination)) {
                iter.remove();
            }
        }
    }
}
