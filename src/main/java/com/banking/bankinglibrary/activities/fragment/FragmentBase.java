/*
 * Hilt attach plumbing for a login fragment. Either onAttach overload builds one component context
 * around the host context and then injects the fragment exactly once. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so callers and inflated views see the fragment's
 * component.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.IntentFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class FragmentBase extends IntentFactory {
    /**
     * Created lazily by ensureContextWrapper and kept across later attaches and getContext calls.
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A wrapper kept from an earlier attach must belong to this same activity; attaching to a
        // different host throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.inject();
    }

    private void ensureContextWrapper() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // When true, getContext keeps returning the wrapper even after the base context is
            // gone; otherwise a detached fragment gets null.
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
        // Cloning with a wrapped context lets views inflated through this inflater resolve the
        // fragment's component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so the second onAttach overload skips injection.
            this.injected = true;
            OnResultListener fragmentInjectUntyped = (OnResultListener)this.generatedComponent();
            // Because of this cast, only a BaseLoginFragment subclass can be injected; any other
            // subclass throws ClassCastException.
            fragmentInjectUntyped.onResult((BaseLoginFragment)this);
        }

    }
}
