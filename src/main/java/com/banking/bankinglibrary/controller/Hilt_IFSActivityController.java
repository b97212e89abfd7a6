/*
 * Supplies IFSActivityController with its dependency-injection component and its field injection.
 * The constructor registers a context-available listener that calls inject(), which builds the
 * component through componentManager() and hands this activity to ControllerListener. onCreate
 * then links the saved-state holder to the activity's view-model creation extras, and onDestroy
 * clears it, so the factory from getDefaultViewModelProviderFactory works against that state.
 */
package com.banking.bankinglibrary.controller;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for IFSActivityController: owns the activity's component and injects its fields once,
 * when the activity's context becomes available. Subclasses with fields of their own override
 * inject().
 */
public abstract class Hilt_IFSActivityController extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Set only in onCreate, and only when the application holds a generated component; otherwise
     * it stays null, which is why onDestroy checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Volatile so that the double-checked locking in componentManager() hands other threads a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Makes inject() run once, even when both the context listener and a subclass call it.
     */
    private boolean injected = false;

    public Hilt_IFSActivityController() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // The activity's default creation extras are attached only when the holder reports
            // itself invalid.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check skips the lock once the manager exists; the second check, under the
        // lock, stops two threads from each building one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ControllerListener) generatedComponent()).injectIFSActivityController((IFSActivityController) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform factory so that view models created for this activity go through the
        // component's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
