package com.banking.bankinglibrary.activities.fragment;

/**
 * Hilt base for CheckDepositConfirmationFragment. It uses the same attach, context and injection
 * rules as HiltInjectedFragment, with a single injector.
 */
public abstract class CheckDepositHiltFragment extends com.banking.bankinglibrary.controller.ActivityConfig {
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean isHiltAware;

    public CheckDepositHiltFragment() {
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public final void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper fragmentContext = contextWrapper;
        androidx.window.layout.b_2.r(fragmentContext == null
                        || dagger.hilt.android.internal.managers.f_2.b(fragmentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        initContextWrapper();
        injectOnce();
    }

    /**
     * Creates the wrapper only on first use and never replaces it afterwards.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            android.content.Context ctx = super.getContext();
            contextWrapper = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(ctx, this);
            isHiltAware = injection.ContextProviderCheck.isHiltAware(super.getContext());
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
                new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void injectOnce() {
        if (!injected) {
            injected = true;
            ((CheckDepositConfirmationFragmentListener) generatedComponent())
                    .injectCheckDepositConfirmationFragment((CheckDepositConfirmationFragment) this);
        }
    }
}
