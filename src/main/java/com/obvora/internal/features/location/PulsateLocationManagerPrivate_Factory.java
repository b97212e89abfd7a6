/*
 * Builds PulsateLocationManagerPrivate from providers for a beacon manager, a geofence manager,
 * the data manager and the user use cases. get resolves each provider once per call, left to
 * right, and passes the results to newInstance, which runs the constructor; create is a static
 * shortcut for the constructor. The beacon provider can be a PulsateBeaconManager_Factory, in
 * which case each get here also builds a fresh beacon manager, and this factory's output in turn
 * feeds PulsateLocationManager_Factory.
 */
package com.obvora.internal.features.location;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.location.beacon.PulsateBeaconManager;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;
public final class PulsateLocationManagerPrivate_Factory implements Provider {
    private final Provider<PulsateBeaconManager> pulsateBeaconManagerProvider;
    private final Provider<PulsateGeofenceManager> pulsateGeofenceManagerProvider;
    private final Provider<PulsateDataManager> mPulsateDataManagerProvider;
    private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

    @Override
    public PulsateLocationManagerPrivate get() {
        return newInstance(this.pulsateBeaconManagerProvider.get(), this.pulsateGeofenceManagerProvider.get(), this.mPulsateDataManagerProvider.get(), this.mPulsateUserUseCasesProvider.get());
    }

    public PulsateLocationManagerPrivate_Factory(Provider<PulsateBeaconManager> pulsateBeaconManagerProvider, Provider<PulsateGeofenceManager> pulsateGeofenceManagerProvider, Provider<PulsateDataManager> mPulsateDataManagerProvider, Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider) {
        this.pulsateBeaconManagerProvider = pulsateBeaconManagerProvider;
        this.pulsateGeofenceManagerProvider = pulsateGeofenceManagerProvider;
        this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
        this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
    }

    public static PulsateLocationManagerPrivate_Factory create(Provider<PulsateBeaconManager> beaconManagerProvider, Provider<PulsateGeofenceManager> geofenceManagerProvider, Provider<PulsateDataManager> dataManagerProvider, Provider<PulsateUserUseCases> userUseCasesProvider) {
        return new PulsateLocationManagerPrivate_Factory(beaconManagerProvider, geofenceManagerProvider, dataManagerProvider, userUseCasesProvider);
    }

    /**
     * Takes the four objects in the same order as get resolves them.
     */
    public static PulsateLocationManagerPrivate newInstance(PulsateBeaconManager pulsateBeaconManager, PulsateGeofenceManager pulsateGeofenceManager, PulsateDataManager pulsateDataManager, PulsateUserUseCases pulsateUserUseCases) {
        return new PulsateLocationManagerPrivate(pulsateBeaconManager, pulsateGeofenceManager, pulsateDataManager, pulsateUserUseCases);
    }
}
