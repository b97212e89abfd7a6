// Stand-in for the card-controls SDK's process observer: records whether the app is in the foreground.
package com.ondotsystems.mcs;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class CardAppLifeCycleOwner implements DefaultLifecycleObserver {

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
