// Stand-in for the card-controls SDK entry point: a card app that gets the cards of the session the host hands it from
// the card-controls service (the bank stand-in's CashCardsDesk), and keeps their lock state.
package com.ondotsystems.mcs.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CardAppSDK {

    private static final CardAppSDK instance = new CardAppSDK();

    /** A card the card app controls: its last digits, its name and whether it is locked. */
    public static final class Card {
        public final String lastDigits;
        public final String name;
        public boolean locked;

        public Card(String lastDigits, String name) {
            this.lastDigits = lastDigits;
            this.name = name;
        }
    }

    /** The cards of the signed-in user, as the card-controls service gave them. */
    public final List<Card> cards = new CopyOnWriteArrayList<>();
    /** Every card the app has shown, by its last digits and name, so that a card keeps its lock state. */
    private final Map<String, Card> known = new ConcurrentHashMap<>();

    /** The host is told of the launch and of each screen the SDK wants to show. */
    public interface CardAppLaunchListener {
        void attachFragmentToParent(CardAppScreenParams cardAppScreenParams);

        void exitFromCardApp();

        void onCardAppLaunchCompleted();

        void onCardAppLaunchFailed(CardAppError cardAppError);
    }

    public static CardAppSDK getInstance() {
        return instance;
    }

    /**
     * Opens the card app for the host's card-controls session: the session's cards are read from the service (off the
     * main thread); then the launch completes and the host is asked to show its cards screen. Without a session, a
     * service that refuses it, or no cards, the launch fails.
     */
    public void launchCardApp(Context context, String serviceUrl, String sessionToken, CardAppLaunchListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String failure = null;
            List<Card> session = new ArrayList<>();
            try {
                if (serviceUrl == null || sessionToken == null) throw new IOException("No card-controls session");
                HttpURLConnection http = (HttpURLConnection) new URL(serviceUrl + "/cards").openConnection();
                http.setRequestProperty("Authorization", "Bearer " + sessionToken);
                if (http.getResponseCode() != 200) throw new IOException("The card-controls session was refused");
                try (InputStream in = http.getInputStream()) {
                    JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject card = list.getJSONObject(i);
                        String digits = card.getString("lastDigits"), name = card.getString("name");
                        session.add(known.computeIfAbsent(digits + " " + name, key -> new Card(digits, name)));
                    }
                }
            } catch (IOException | JSONException e) {
                failure = e.getMessage();
            }
            String error = failure != null ? failure : session.isEmpty() ? "No cards can be managed" : null;
            main.post(() -> {
                cards.clear();
                cards.addAll(session);
                if (error != null) {
                    listener.onCardAppLaunchFailed(new CardAppError(error));
                    return;
                }
                listener.onCardAppLaunchCompleted();
                listener.attachFragmentToParent(new CardAppScreenParams(CardAppScreenParams.CARDS));
            });
        }).start();
    }

    /** The SDK brings no resources of its own, so the host's resources serve. */
    public Resources getSDKRes(Resources hostResources, Context context) {
        return hostResources;
    }

    /** The SDK's screen for the params: the cards with their lock switches. */
    public Fragment getFragmentView(CardAppScreenParams params) {
        return CardAppScreenParams.CARDS.equals(params.screen) ? new CardControlsFragment() : null;
    }
}
