/*
 * Builds PulsateInAppManagerPrivate instances from three javax.inject providers: an Application, a
 * PulsateDataManager and PulsateUserUseCases. The static create wraps the providers in a factory,
 * and get then pulls one value from each provider and passes them to newInstance, which calls the
 * constructor. Each get call constructs a new manager, and whether its dependencies are shared
 * depends only on the providers.
 */
package com.obvora.internal.features.inapp;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
public final class PulsateInAppManagerPrivate_Factory implements Provider {
    private final Provider<Application> mApplicationProvider;
    private final Provider<PulsateDataManager> mPulsateDataManagerProvider;
    private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

    @Override
    public PulsateInAppManagerPrivate get() {
        return newInstance(this.mApplicationProvider.get(), this.mPulsateDataManagerProvider.get(), this.mPulsateUserUseCasesProvider.get());
    }

    public PulsateInAppManagerPrivate_Factory(Provider<Application> mApplicationProvider, Provider<PulsateDataManager> mPulsateDataManagerProvider, Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
        this.mApplicationProvider = mApplicationProvider;
        this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
        this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
    }

    public static PulsateInAppManagerPrivate_Factory create(Provider<Application> applicationProvider, Provider<PulsateDataManager> dataManagerProvider, Provider<PulsateUserUseCases> userUseCasesProvider) {
        return new PulsateInAppManagerPrivate_Factory(applicationProvider, dataManagerProvider, userUseCasesProvider);
    }

    /**
     * Builds the manager straight from objects the caller already holds, bypassing the providers.
     */
    public static PulsateInAppManagerPrivate newInstance(Application application, PulsateDataManager pulsateDataManager, PulsateUserUseCases pulsateUserUseCases) {
        return new PulsateInAppManagerPrivate(application, pulsateDataManager, pulsateUserUseCases);
    }
}
