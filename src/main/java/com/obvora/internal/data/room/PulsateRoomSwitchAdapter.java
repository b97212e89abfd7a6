package com.obvora.internal.data.room;

import com.obvora.internal.features.debug.ui.location.beacon.logs.PulsateDebugBeaconLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.logs.PulsateDebugGeofenceLogListFragment;
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment;
import com.obvora.internal.features.location.geofence.jobs.PulsateSendGeofence;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// Forwards Rx callbacks to the handler selected by kind.
public final class PulsateRoomSwitchAdapter implements Consumer, Function {
  /**
   * accept recognises 1 and 2, apply recognises only 0; all other values take each method's
   * default.
   */
  public final int kind;

  public final Function1 context;

  public PulsateRoomSwitchAdapter(int kind, Function1 context) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final void accept(Object p0) {
    // Any kind except 1 and 2, including 0, goes to the map fragment update handler.
    switch (this.kind) {
      case 1: 
        PulsateDebugBeaconLogListFragment.invokeUpdateHandler(this.context, p0);
        return;
      case 2: 
        PulsateDebugGeofenceLogListFragment.invokeUpdateHandler(this.context, p0);
        return;
      default: 
        PulsateDebugMapFragment.invokeUpdateHandler(this.context, p0);
        return;
    }
  }

  @Override
  public final Object apply(Object p0) {
    // Every kind other than 0, including 1 and 2, maps through the geofences handler.
    switch (this.kind) {
      case 0: 
        return PulsateRoomManager.invokeUserHandler(this.context, p0);
      default: 
        return PulsateSendGeofence.invokeGeofencesHandler(this.context, p0);
    }
  }
}
