package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.debug.PulsateDebugLogger;
import com.obvora.internal.features.debug.ui.location.beacon.map.PulsateDebugBeaconMapFragment;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateMapDispatcher implements Consumer, Function {
  public final int kind;
  public final Function1 function;

  public PulsateMapDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final void accept(Object p) {
    // Only kind 0 reaches the data manager; any other value goes to the beacon map trigger
    // callback.
    switch (kind){
      case 0:
        PulsateDataManager.acceptMapResult(function, p);
        break;
      default:
        PulsateDebugBeaconMapFragment.invokeTriggerCallback(function, p);
        break;
    }
  }

  @Override
  public final Object apply(Object o) {
    // Here kind 1 is the special case and 0 falls to the default, so the same kind picks unrelated
    // targets in accept and apply.
    switch(kind){
      case 1:
        return PulsateRequestManager.mapNewThread(function, o);
      default:
        return PulsateDebugLogger.invokeUserDataMapper(function, o);
    }
  }
}
