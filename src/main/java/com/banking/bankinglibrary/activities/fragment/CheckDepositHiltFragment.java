/*
 * Hilt base fragment for the check-deposit confirmation screen. Both onAttach overloads lazily
 * create a context wrapper through FragmentComponentManager and then call inject, which runs only
 * once. getContext and the layout inflater hand out Hilt-wrapped contexts instead of the plain
 * ones.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class CheckDepositHiltFragment extends com.banking.bankinglibrary.controller.ActivityConfig {
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean isHiltAware;

    public CheckDepositHiltFragment() {
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        ContextWrapper fragmentContext = contextWrapper;
        // A second attach is allowed only when the existing wrapper belongs to the activity given
        // now; the first attach always passes because no wrapper exists yet.
        Preconditions.checkState(fragmentContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            android.content.Context ctx = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(ctx, this);
            // Read once, together with the wrapper. When true, getContext keeps returning the
            // wrapper even after the base context is gone, instead of returning null.
            isHiltAware = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final android.content.Context getContext() {
        if (super.getContext() == null && !isHiltAware) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The wrapper is built around the inflater itself, so views inflated by this fragment see
        // the Hilt fragment context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before the call, so the two onAttach paths inject at most once. A
            // subclass that is not a CheckDepositConfirmationFragment fails the cast below.
            injected = true;
            ((CheckDepositConfirmationListener) generatedComponent())
                    .onCheckDepositConfirmed((CheckDepositConfirmationFragment) this);
        }
    }
}
