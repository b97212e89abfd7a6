/*
 * Builds PulsateBeaconManager objects from providers of the Application, the PulsateDataManager
 * and the PulsateUserUseCases. get fetches one value from each provider per call and passes them
 * to newInstance, which invokes the constructor, so every get yields a new beacon manager. This
 * factory can feed the beacon-manager provider of PulsateLocationManagerPrivate_Factory.
 */
package com.obvora.internal.features.location.beacon;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
public final class PulsateBeaconManager_Factory implements Provider {
    private final Provider<Application> mApplicationProvider;
    private final Provider<PulsateDataManager> mPulsateDataManagerProvider;
    private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

    @Override
    public PulsateBeaconManager get() {
        return newInstance(this.mApplicationProvider.get(), this.mPulsateDataManagerProvider.get(), this.mPulsateUserUseCasesProvider.get());
    }

    public PulsateBeaconManager_Factory(Provider<Application> mApplicationProvider, Provider<PulsateDataManager> mPulsateDataManagerProvider, Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
        this.mApplicationProvider = mApplicationProvider;
        this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
        this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
    }

    /**
     * Static equivalent of the constructor, returning a factory that holds the three providers.
     */
    public static PulsateBeaconManager_Factory create(Provider<Application> applicationProvider, Provider<PulsateDataManager> dataManagerProvider, Provider<PulsateUserUseCases> userUseCasesProvider) {
        return new PulsateBeaconManager_Factory(applicationProvider, dataManagerProvider, userUseCasesProvider);
    }

    public static PulsateBeaconManager newInstance(Application application, PulsateDataManager pulsateDataManager, PulsateUserUseCases pulsateUserUseCases) {
        return new PulsateBeaconManager(application, pulsateDataManager, pulsateUserUseCases);
    }
}
