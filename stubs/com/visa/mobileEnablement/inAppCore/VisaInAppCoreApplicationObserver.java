// Stand-in for the Visa in-app SDK's process observer: records whether the app is in the foreground.
package com.visa.mobileEnablement.inAppCore;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class VisaInAppCoreApplicationObserver implements DefaultLifecycleObserver {

    public static boolean inForeground;

    @Override
    public void onStart(LifecycleOwner owner) {
        inForeground = true;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        inForeground = false;
    }
}
