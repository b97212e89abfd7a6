/*
 * Builds the public PulsateLocationManager from its private counterpart, the private location
 * permission manager, the data manager and the user use cases, each taken from a javax.inject
 * provider. It sits at the top of a chain: its private-manager provider can be
 * PulsateLocationManagerPrivate_Factory, which in turn can pull beacon managers from
 * PulsateBeaconManager_Factory. get resolves all four providers on every call and delegates to
 * newInstance, so nothing is cached at this level.
 */
package com.obvora.internal.features.location;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.location.permission.PulsateLocationPermissionManagerPrivate;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
public final class PulsateLocationManager_Factory implements Provider {
    /**
     * Supplies the private location manager; calling it may trigger construction further down the
     * chain.
     */
    private final Provider<PulsateLocationManagerPrivate> pulsateLocationManagerPrivateProvider;
    private final Provider<PulsateLocationPermissionManagerPrivate> pulsateLocationPermissionManagerPrivateProvider;
    private final Provider<PulsateDataManager> pulsateDataManagerProvider;
    private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

    @Override
    public PulsateLocationManager get() {
        // Arguments are evaluated left to right, so the private manager is resolved before the
        // permission manager, data manager and user use cases.
        return newInstance(this.pulsateLocationManagerPrivateProvider.get(), this.pulsateLocationPermissionManagerPrivateProvider.get(), this.pulsateDataManagerProvider.get(), this.pulsateUserUseCasesProvider.get());
    }

    public PulsateLocationManager_Factory(Provider<PulsateLocationManagerPrivate> pulsateLocationManagerPrivateProvider, Provider<PulsateLocationPermissionManagerPrivate> pulsateLocationPermissionManagerPrivateProvider, Provider<PulsateDataManager> pulsateDataManagerProvider, Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
        this.pulsateLocationManagerPrivateProvider = pulsateLocationManagerPrivateProvider;
        this.pulsateLocationPermissionManagerPrivateProvider = pulsateLocationPermissionManagerPrivateProvider;
        this.pulsateDataManagerProvider = pulsateDataManagerProvider;
        this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
    }

    public static PulsateLocationManager_Factory create(Provider<PulsateLocationManagerPrivate> locationManagerPrivateProvider, Provider<PulsateLocationPermissionManagerPrivate> locationPermissionManagerPrivateProvider, Provider<PulsateDataManager> dataManagerProvider, Provider<PulsateUserUseCases> userUseCasesProvider) {
        return new PulsateLocationManager_Factory(locationManagerPrivateProvider, locationPermissionManagerPrivateProvider, dataManagerProvider, userUseCasesProvider);
    }

    /**
     * Lets code holding the four objects build the manager without going through any provider.
     */
    public static PulsateLocationManager newInstance(PulsateLocationManagerPrivate pulsateLocationManagerPrivate, PulsateLocationPermissionManagerPrivate pulsateLocationPermissionManagerPrivate, PulsateDataManager pulsateDataManager, PulsateUserUseCases pulsateUserUseCases) {
        return new PulsateLocationManager(pulsateLocationManagerPrivate, pulsateLocationPermissionManagerPrivate, pulsateDataManager, pulsateUserUseCases);
    }
}
