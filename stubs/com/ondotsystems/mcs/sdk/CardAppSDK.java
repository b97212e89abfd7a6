// Stand-in for the card-controls SDK entry point: it has no card screens of its own.
package com.ondotsystems.mcs.sdk;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

public class CardAppSDK {

    private static final CardAppSDK instance = new CardAppSDK();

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

    /** There is no card app to open on this host, so the launch fails at once. */
    public void launchCardApp(Context context, CardAppLaunchListener listener) {
        listener.onCardAppLaunchFailed(new CardAppError("The card app is not available"));
    }

    /** The SDK brings no resources of its own, so the host's resources serve. */
    public Resources getSDKRes(Resources hostResources, Context context) {
        return hostResources;
    }

    /** No SDK screen exists for the params, so the host keeps its content. */
    public Fragment getFragmentView(CardAppScreenParams params) {
        return null;
    }
}
