package com.obvora.internal.data.network;

import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// Forwards Rx callbacks to the handler selected by kind.
public final class PulsateNetworkLogAdapter implements Consumer, Function {
  public final int kind;

  public final Function1 context;

  public PulsateNetworkLogAdapter(int kind, Function1 context) {
    this.kind = kind;
    this.context = context;
  }

  /**
   * Kind 1 goes to the beacon log list, kind 2 to the geofence log list, and every other value to
   * the map fragment.
   */
  @Override
  public final void accept(Object p0) {
    switch (this.kind) {
      case 1: 
        PulsateDebugBeaconLogListFragment.invokeStateHandler(this.context, p0);
        return;
      case 2: 
        PulsateDebugGeofenceLogListFragment.invokeStateHandler(this.context, p0);
        return;
      default: 
        PulsateDebugMapFragment.invokeStateHandler(this.context, p0);
        return;
    }
  }

  /**
   * Ignores kind entirely; every instance maps through the inbox-item-by-id mapper.
   */
  @Override
  public final Object apply(Object p0) {
    return PulsateRequestManager.invokeInboxItemByIdMapper(this.context, p0);
  }
}
