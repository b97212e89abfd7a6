/*
 * Hilt attach plumbing for a P2PFragment on top of BankingBaseFragment. On the first attach it
 * wraps the host context in a component context and injects through P2PFragmentListener, with the
 * injected flag keeping injection to once. getContext and onGetLayoutInflater expose wrapped
 * contexts so callers and inflated views resolve the fragment's component.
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

public abstract class P2PFragmentBase extends BankingBaseFragment {
    /**
     * Created on first use and kept for the rest of the fragment's life.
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
        // A kept wrapper must come from the same activity; a retained fragment attached to a new
        // host throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.inject();
    }

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // When this is false and the base context is null, getContext returns null instead of
            // the wrapper.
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
        // Views inflated through the cloned inflater see the fragment's component rather than only
        // the activity's.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            // Marked before injecting so a later attach callback does not inject again.
            this.injected = true;
            P2PFragmentListener fragmentInjectUntyped = (P2PFragmentListener)this.generatedComponent();
            // This cast requires the instance to be a P2PFragment; anything else throws
            // ClassCastException.
            fragmentInjectUntyped.injectP2PFragment((P2PFragment)this);
        }

    }
}
