package com.obvora.internal.data.network;

import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment;
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeaconJob;
import com.obvora.internal.features.location.geofence.PulsateGeofenceManager;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// Forwards Rx callbacks to the handler selected by kind.
public final class PulsateNetworkSwitchAdapter implements Consumer, Function {
  /**
   * Selects the target in accept and apply; accept handles 2 and 3 explicitly, apply handles 0, 1
   * and 5, and any other value falls to each method's default branch.
   */
  public final int kind;

  public final Function1 context;

  public PulsateNetworkSwitchAdapter(int kind, Function1 context) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final void accept(Object p0) {
    // Any kind other than 2 or 3, including 0, 1 and 5, is routed to the map fragment handler, so
    // a new kind must be added here before the default.
    switch (this.kind) {
      case 2: 
        PulsateDebugBeaconLogListFragment.invokeItemsHandler(this.context, p0);
        return;
      case 3: 
        PulsateDebugGeofenceLogListFragment.invokeItemsHandler(this.context, p0);
        return;
      default: 
        PulsateDebugMapFragment.invokeItemsHandler(this.context, p0);
        return;
    }
  }

  @Override
  public final Object apply(Object p0) {
    // Any kind other than 0, 1 or 5, including 2 and 3, reaches the geofence transition handler,
    // so an unlisted kind never fails; it silently takes that branch.
    switch (this.kind) {
      case 0: 
        return PulsateRequestManager.invokeSuccessMapper(this.context, p0);
      case 1: 
        return PulsateSettingsRepo.invokeSettingsMapper(this.context, p0);
      case 5: 
        return PulsateSendBeaconJob.invokeBeaconMapper(this.context, p0);
      default: 
        return PulsateGeofenceManager.handleGeofenceTransitionEvent(this.context, p0);
    }
  }
}
