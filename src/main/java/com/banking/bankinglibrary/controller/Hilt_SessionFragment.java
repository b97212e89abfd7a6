/*
 * Supplies SessionFragment with its fragment component and its field injection. onAttach calls
 * inject(), which builds the component lazily through componentManager() and passes this fragment
 * to ControllerFragmentListener. getDefaultViewModelProviderFactory wraps the platform factory in
 * the component's factory.
 */
package com.banking.bankinglibrary.controller;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for SessionFragment: owns the fragment's component and injects its fields once, on
 * attach. Subclasses with fields of their own override inject().
 */
public abstract class Hilt_SessionFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile for the double-checked locking in componentManager().
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps injection to one run, even though onAttach fires again each time the fragment is
     * reattached.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so the host context exists before the component is built.
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ControllerFragmentListener) generatedComponent()).injectSessionFragment((SessionFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
