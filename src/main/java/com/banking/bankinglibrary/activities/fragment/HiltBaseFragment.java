package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.window.layout.b_2;
import com.banking.bankinglibrary.controller.SessionFragment;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;
import flags.ContextProviderCheck;

/**
 * Attaches a Hilt context wrapper and injects P2PRegistrationFragment once, on first attach.
 */
public abstract class HiltBaseFragment extends SessionFragment {

    /**
     * Hilt-aware ContextWrapper. Note: May be null.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean contextInjected;

    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection so the component can see the wrapped context.
        ensureContextWrapper();
        injectDependencies();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper from an earlier attach is kept, so the check compares it with the new
        // activity.
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        b_2.r(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectDependencies();
    }

    /**
     * Builds the wrapper only once and keeps it for every later attach.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(parentContext, this);
            contextInjected = ContextProviderCheck.isProvided(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Gives null before attach unless a provided context was found when the wrapper was built.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a wrapper around the inflater so they see this fragment's context.
        return inflater.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void injectDependencies() {
        // The flag is set before inject, so a second attach or a reentrant call never injects
        // twice.
        if (!injected) {
            injected = true;
            ((P2PRegistrationInjector) getComponent()).inject((P2PRegistrationFragment) this);
        }
    }
}
