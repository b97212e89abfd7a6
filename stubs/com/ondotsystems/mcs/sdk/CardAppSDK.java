// Stand-in for the card-controls SDK entry point: a card app holding the cards it controls and their lock state.
package com.ondotsystems.mcs.sdk;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import java.util.List;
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

    /** Opens the card app: the launch completes and the host is asked to show its cards screen; with no cards it fails. */
    public void launchCardApp(Context context, CardAppLaunchListener listener) {
        if (cards.isEmpty()) {
            listener.onCardAppLaunchFailed(new CardAppError("No cards can be managed"));
            return;
        }
        listener.onCardAppLaunchCompleted();
        listener.attachFragmentToParent(new CardAppScreenParams(CardAppScreenParams.CARDS));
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
