/*
 * Builds PulsateInAppManager instances from four providers, one of which yields the
 * PulsateInAppManagerPrivate that PulsateInAppManagerPrivate_Factory can supply, so the public
 * manager sits on top of the private one. create stores the providers, and get resolves all four
 * on every call and hands them to newInstance in constructor order. No result is cached here, so
 * two get calls give two distinct managers.
 */
package com.obvora.internal.features.inapp;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
public final class PulsateInAppManager_Factory implements Provider {
    /**
     * If this is backed by PulsateInAppManagerPrivate_Factory, every get here also constructs a
     * new private manager.
     */
    private final Provider<PulsateInAppManagerPrivate> pulsateInAppManagerPrivateProvider;
    private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;
    private final Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider;
    private final Provider<PulsateDataManager> pulsateDataManagerProvider;

    @Override
    public PulsateInAppManager get() {
        // Java evaluates the four get calls left to right, so dependencies are resolved in
        // constructor order: private manager, user, settings, data.
        return newInstance(this.pulsateInAppManagerPrivateProvider.get(), this.pulsateUserUseCasesProvider.get(), this.pulsateSettingsUseCasesProvider.get(), this.pulsateDataManagerProvider.get());
    }

    public PulsateInAppManager_Factory(Provider<PulsateInAppManagerPrivate> pulsateInAppManagerPrivateProvider, Provider<PulsateUserUseCases> pulsateUserUseCasesProvider, Provider<PulsateSettingsUseCases> pulsateSettingsUseCasesProvider, Provider<PulsateDataManager> pulsateDataManagerProvider) {
        this.pulsateInAppManagerPrivateProvider = pulsateInAppManagerPrivateProvider;
        this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
        this.pulsateSettingsUseCasesProvider = pulsateSettingsUseCasesProvider;
        this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    }

    public static PulsateInAppManager_Factory create(Provider<PulsateInAppManagerPrivate> inAppManagerPrivateProvider, Provider<PulsateUserUseCases> userUseCasesProvider, Provider<PulsateSettingsUseCases> settingsUseCasesProvider, Provider<PulsateDataManager> dataManagerProvider) {
        return new PulsateInAppManager_Factory(inAppManagerPrivateProvider, userUseCasesProvider, settingsUseCasesProvider, dataManagerProvider);
    }

    /**
     * Direct construction path used by get, also callable with objects the caller already holds.
     */
    public static PulsateInAppManager newInstance(PulsateInAppManagerPrivate pulsateInAppManagerPrivate, PulsateUserUseCases pulsateUserUseCases, PulsateSettingsUseCases pulsateSettingsUseCases, PulsateDataManager pulsateDataManager) {
        return new PulsateInAppManager(pulsateInAppManagerPrivate, pulsateUserUseCases, pulsateSettingsUseCases, pulsateDataManager);
    }
}
