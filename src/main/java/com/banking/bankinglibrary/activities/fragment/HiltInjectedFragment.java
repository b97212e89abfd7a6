package com.banking.bankinglibrary.activities.fragment;

/**
 * Base for the Hilt-injected fragments whose injector is chosen by variant: 0 injects as
 * PrimaryInjectedFragment, any other value as SSOBrowserFragment.
 */
public abstract class HiltInjectedFragment extends com.banking.bankinglibrary.controller.SessionFragment {
    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper contextWrapper;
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
     * Built lazily and only once. Later calls keep the first wrapper even if the base context
     * changes.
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
            switch (variant) {
                case 0:
                    ((PrimaryInjectedFragmentListener) generatedComponent())
                            .injectPrimaryInjectedFragment((PrimaryInjectedFragment) this);
                    break;
                default:
                    ((SSOBrowserFragmentListener) generatedComponent())
                            .injectSSOBrowserFragment((SSOBrowserFragment) this);
                    break;
            }
        }
    }
}
