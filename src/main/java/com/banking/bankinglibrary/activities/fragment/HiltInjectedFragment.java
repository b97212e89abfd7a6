/*
 * Hilt base fragment for subclasses that are AccountDetailsFragment or SSOBrowserFragment. It
 * wraps the fragment context through FragmentComponentManager, hands that wrapper out from
 * getContext and the layout inflater, and injects once on first attach. The constructor's variant
 * fixes which injector interface the generated component is cast to, so it must match the
 * subclass's actual type.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base for the Hilt-injected fragments whose injector is chosen by variant: 0 injects as
 * AccountDetailsFragment, any other value as SSOBrowserFragment.
 */
public abstract class HiltInjectedFragment extends com.banking.bankinglibrary.controller.SessionFragment {
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean isHiltAware;

    public HiltInjectedFragment(int variant) {
        this.variant = variant;
    }

    // Selects which injector is used for the concrete subclass
    public final int variant;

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
        // Reattaching to another activity is rejected, because the existing wrapper would still
        // point at the old one.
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
            // Read once, when the wrapper is created. When true, getContext keeps returning the
            // wrapper after the base context is gone.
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
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before dispatch, so the two onAttach paths inject at most once.
            // Variant 0 on a fragment that is not an AccountDetailsFragment, or any other variant
            // on a fragment that is not an SSOBrowserFragment, throws ClassCastException.
            injected = true;
            switch (variant) {
                case 0:
                    ((ResultCallback) generatedComponent())
                            .onResult((AccountDetailsFragment) this);
                    break;
                default:
                    ((SnackbarAttachListener) generatedComponent())
                            .attachSnackbar((SSOBrowserFragment) this);
                    break;
            }
        }
    }
}
