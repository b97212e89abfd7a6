// Stand-in for the card-controls SDK's activity callbacks: keeps the activity in the foreground.
package com.ondotsystems.mcs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class CardAppActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

    public static Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
