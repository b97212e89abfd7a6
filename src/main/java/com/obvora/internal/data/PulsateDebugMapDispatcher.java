package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.debug.ui.location.geofence.map.PulsateDebugMapFragment;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateDebugMapDispatcher implements Function, Consumer {
  public final int kind;
  public final Function1 function;

  public PulsateDebugMapDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final void accept(Object p) {
    // kind is ignored here: every accept call goes to the debug map resume update.
    PulsateDebugMapFragment.notifyResumeUpdate(function, p);
  }

  @Override
  public final Object apply(Object p) {
    // Kinds 0 to 2 go to the data manager; any other value maps through mapMessage.
    switch (kind){
      case 0:
        return PulsateDataManager.mapDebugMapResult(function, p);
      case 1:
        return PulsateDataManager.mapDebugMapResponse(function, p);
      case 2:
        return PulsateDataManager.mapDebugMapValue(function, p);
      default:
        return PulsateRequestManager.mapMessage(function, p);
    }
  }
}
