package com.obvora.internal.data;

import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.debug.ui.location.beacon.PulsateDebugBeaconActivity;
import com.obvora.internal.features.session.PulsateSessionManagerPrivate;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateMixedDispatcher implements Function, Consumer {
  public final int kind;
  public final Function1 function;

  public PulsateMixedDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final void accept(Object p) {
    // kind 1 and 4 have their own targets; every other kind, including negatives, goes to the
    // session init handler.
    switch (kind){
      case 1:
        PulsateDataManager.acceptMixedResult(function, p);
        break;
      case 4:
        PulsateDebugBeaconActivity.invokeObserver(function, p);
        break;
      default:
        PulsateSessionManagerPrivate.acceptInitSessionResult(function, p);
        break;
    }
  }

  @Override
  public final Object apply(Object p) {
    // Only 0 and 2 are listed; every other kind, including 1 and 4, maps through mapStartSession.
    switch(kind){
      case 0:
        return PulsateDataManager.mapMixedResult(function, p);
      case 2:
        return PulsateDataManager.mapMixedResponse(function, p);
      default:
        return PulsateRequestManager.mapStartSession(function, p);
    }
  }
}
