/*
 * Hilt injection base for a BankingBaseFragment subclass. On attach it wraps the host context in a
 * Hilt component-aware ContextWrapper and injects the fragment once through
 * P2PRegistrationInjector. getContext hands out that wrapper, and onGetLayoutInflater clones the
 * inflater onto a wrapper so inflation also uses a Hilt-aware context.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.BankingBaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseFragment extends BankingBaseFragment {

    /**
     * Hilt-aware ContextWrapper. Note: May be null.
     */
    public ContextWrapper contextWrapper;

    /**
     * Taken from FragmentGetContextFix when the wrapper is built; when true, getContext returns
     * the wrapper even after the fragment's own context is gone.
     */
    public boolean contextInjected;

    /**
     * Makes inject act only on the first attach, whichever onAttach overload runs.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // If this fragment is reattached to a different activity, its wrapper would still point at
        // the old one, so that case fails here.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        // The wrapper is built once and reused by later attaches and getContext calls.
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and the fix flag not set, null is returned instead of wrapping a
        // null context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before injecting, so a reentrant call cannot inject twice.
            injected = true;
            ((P2PRegistrationInjector) generatedComponent()).injectP2PRegistrationFragment((P2PRegistrationFragment) this);
        }
    }
}
