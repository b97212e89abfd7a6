package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment;
import com.obvora.internal.features.location.beacon.jobs.PulsateSendBeacon;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateBeaconJobDispatcher implements Function, Consumer {
  public final int kind;
  public final Function1 function;

  public PulsateBeaconJobDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final void accept(Object p) {
    // Only kind 1 is handled by the data manager; any other value goes to the debug map copy
    // handler.
    switch (kind){
      case 1:
        PulsateDataManager.acceptBeaconJobResult(function, p);
        break;
      default:
        PulsateDebugMapFragment.dispatchCopyFence(function, p);
        break;
    }
  }

  @Override
  public final Object apply(Object p) {
    // Kinds 0 and 2 are listed; every other value maps through the beacon sender mapper.
    switch (kind){
      case 0:
        return PulsateDataManager.mapBeaconJobResult(function, p);
      case 2:
        return PulsateRequestManager.mapData(function, p);
      default:
        return PulsateSendBeacon.invokeMapper(function, p);
    }
  }
}
