/*
 * Hilt attach plumbing for a DispAttributionFragment, built on SessionFragment. The first onAttach
 * creates a component context around the host context and injects once; the injected flag blocks
 * any repeat. getContext and onGetLayoutInflater return wrapped contexts so the fragment's
 * component is visible to callers and inflated views.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.SessionFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragmentBase extends SessionFragment {
    /**
     * Built once by ensureContextWrapper and reused for every later getContext call.
     */
    public ContextWrapper componentContext;
    public boolean injected = false;
    public boolean hasAppContext;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Re-attaching to an activity other than the one the kept wrapper belongs to throws
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.inject();
    }

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Decides whether getContext still returns the wrapper once the fragment's base
            // context is null.
            this.hasAppContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.hasAppContext) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.componentContext;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with its own wrapper so inflated views reach the fragment's
        // component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            // Setting the flag first makes injection happen once, however many attach callbacks
            // run.
            this.injected = true;
            FragmentCallbacks injector = (FragmentCallbacks)this.generatedComponent();
            // Only a DispAttributionFragment can pass this cast; other subclasses throw
            // ClassCastException.
            injector.injectDispAttributionFragment((DispAttributionFragment)this);
        }

    }
}
