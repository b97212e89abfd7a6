/*
 * Caches the signed-in customer's alert subscriptions by id and keeps them in step with a JSON
 * alert service. loadSubscriptions replaces the whole cache from a GET, subscribe POSTs a new
 * subscription and updateSubscription PUTs one by its id; all three go through send, which signs
 * the path and hands the request to HttpDispatcher with a Callback. The callback sorts each answer
 * by status into success, not-found or error and tells every registered listener. One shared
 * instance lives until shutdown, after which getInstance builds an empty one.
 */
package com.banking.bankinglibrary.notifications.mais;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.notifications.helper.RequestQueueProvider;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import net.AgentRequest;
import net.HttpDispatcher;
import network.ResponseHandler;
import pushstate.NotificationStateListener;
import session.SessionManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the signed-in customer's alert subscriptions (MAIS) for the push settings screens; each
 * session starts with a fresh coordinator. Loads, creates and updates them at the alert service
 * (JSON) and tells its listeners how each call ended, on the main thread.
 */
public final class MAISCoordinator {

    /**
     * Created lazily under the class lock; shutdown clears it, but a reference taken earlier still
     * points to the old instance.
     */
    private static MAISCoordinator instance;

    /**
     * Copy-on-write, so callbacks iterate a snapshot while listeners are added or removed.
     */
    private final List<NotificationStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by subscription id; ConcurrentHashMap takes no null key, so every stored subscription
     * needs an id.
     */
    private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    /**
     * Set only after a successful load, including one that returned no subscriptions.
     */
    private boolean loaded;

    /** The body of the subscription list. */
    private static final class SubscriptionList {
        List<Subscription> subscriptions;
    }

    public static synchronized MAISCoordinator getInstance() {
        if (instance == null) {
            instance = new MAISCoordinator();
        }
        return instance;
    }

    /** Drops the coordinator and what it has loaded, as at logout. */
    public static synchronized void shutdown() {
        instance = null;
    }

    public void addListener(NotificationStateListener listener) {
        // A listener added twice is kept once, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NotificationStateListener listener) {
        listeners.remove(listener);
    }

    public boolean hasLoadedSubscriptions() {
        return loaded;
    }

    public List<String> getSubscriptionIds() {
        return new ArrayList<>(subscriptions.keySet());
    }

    public Subscription getSubscriptionById(String id) {
        // The null check comes first because ConcurrentHashMap.get rejects a null key.
        return null == id ? null : subscriptions.get(id);
    }

    public void loadSubscriptions() {
        send("GET", 2, Utils.formatString(R.string.mais_subscriptions_url, fiId(), customerId()), null,
                new Callback() {
                    @Override
                    void onSuccess(String body) {
                        // Gson gives null for an empty body, and a body without the list leaves
                        // the field null; either way the cache ends up empty yet counts as loaded.
                        SubscriptionList list = gson.fromJson(body, SubscriptionList.class);
                        // Cleared before refilling, so a load replaces the cache rather than
                        // merging with it; ids missing from the answer are dropped.
                        subscriptions.clear();
                        if (null != list && null != list.subscriptions) {
                            for (Subscription subscription : list.subscriptions) {
                                subscriptions.put(subscription.id, subscription);
                            }
                        }
                        loaded = true;
                        for (NotificationStateListener listener : listeners) {
                            listener.onSubscriptionsLoaded();
                        }
                    }
                });
    }

    public void subscribe(Subscription subscription) {
        // Posts to the collection path, signed as version 1; SaveCallback caches the answer under
        // the id it carries.
        send("POST", 1, Utils.formatString(R.string.mais_subscriptions_url, fiId(), customerId()),
                gson.toJson(subscription), new SaveCallback(true));
    }

    public void updateSubscription(final Subscription subscription) {
        // Addresses the single subscription by its id, so the subscription must already have one;
        // signed as version 4.
        send("PUT", 4, Utils.formatString(R.string.mais_subscription_url, fiId(), customerId(), subscription.id),
                gson.toJson(subscription), new SaveCallback(false) {
                    @Override
                    void onNotFound() {
                        // Gone at the service: forget it, its row keeps its settings without an id.
                        subscriptions.remove(subscription.id);
                        for (NotificationStateListener listener : listeners) {
                            listener.onSubscriptionRemoved(subscription.id);
                        }
                    }
                });
    }

    private static String fiId() {
        return Utils.resolveValue(Utils.getString(R.string.fiid));
    }

    private static String customerId() {
        return SessionManager.getInstance().customerId;
    }

    private void send(String method, int version, String path, String body, Callback callback) {
        HttpDispatcher dispatcher;
        try {
            dispatcher = new HttpDispatcher(new AgentRequest(null, method, RequestHeaders.buildUrl(path)),
                    RequestQueueProvider.getRequestQueue(Utils.appContext));
            // The relative path, not the built URL, goes into the signed headers together with the
            // version number.
            dispatcher.headers = RequestHeaders.buildSignedHeaders(version, path);
        } catch (Exception e) {
            // A failure here reaches the callback synchronously on the caller's thread, before any
            // request is sent, and the listeners hear a plain error.
            Utils.logError();
            callback.onError(null);
            return;
        }
        // Tags read e.g. "MAIS_PUT"; caching is off so each load reads the service afresh, with a
        // 30-second timeout.
        dispatcher.tag = "MAIS_" + method;
        dispatcher.contentType = "application/json; charset=UTF-8";
        dispatcher.timeoutMs = 30000;
        dispatcher.shouldCache = false;
        dispatcher.body = body;
        dispatcher.send(callback);
    }

    /** The answer to one call; a failure or an unexpected status reaches the listeners as an error. */
    private abstract class Callback implements ResponseHandler<String> {
        int status;

        @Override
        public Object parseResponse(NetworkResponse response) {
            status = response.statusCode;
            return null;
        }

        @Override
        public void onResponse(String response) {
            // Only 200 and 201 count as success; any other status arriving here, e.g. 204, is
            // reported as an error.
            if (HttpURLConnection.HTTP_OK == status || HttpURLConnection.HTTP_CREATED == status) {
                onSuccess(response);
            } else {
                onError(null);
            }
        }

        @Override
        public void onError(VolleyError error) {
            // A 404 that carries a response goes to onNotFound; errors without a response, such as
            // timeouts, go straight to the listeners.
            if (null != error && null != error.networkResponse
                    && HttpURLConnection.HTTP_NOT_FOUND == error.networkResponse.statusCode) {
                onNotFound();
                return;
            }
            for (NotificationStateListener listener : listeners) {
                listener.onSubscriptionError();
            }
        }

        void onNotFound() {
            // By default a missing resource is just an error; updateSubscription overrides this to
            // drop the entry.
            onError(null);
        }

        abstract void onSuccess(String body);
    }

    /** Keeps the subscription the service stored (with its id) and tells the listeners. */
    private class SaveCallback extends Callback {
        final boolean created;

        SaveCallback(boolean created) {
            this.created = created;
        }

        @Override
        void onSuccess(String body) {
            // The stored copy replaces any cached one under the id the service returned; created
            // tells listeners whether it came from subscribe or update.
            Subscription saved = gson.fromJson(body, Subscription.class);
            subscriptions.put(saved.id, saved);
            for (NotificationStateListener listener : listeners) {
                listener.onSubscriptionSaved(saved, created);
            }
        }
    }
}
