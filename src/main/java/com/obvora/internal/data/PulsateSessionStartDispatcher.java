package com.obvora.internal.data;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateSessionStartDispatcher implements Function {
  public final int kind;
  public final Function1 function;

  public PulsateSessionStartDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final Object apply(Object p) {
    // Kinds 0 and 1 are listed; any other value maps the session start response.
    switch (kind){
      case 0:
        return PulsateDataManager$startSessionGetData$2.castStartAndGetData(function, p);
      case 1:
        return PulsateDataManager.mapSessionStartResult(function, p);
      default:
        return PulsateDataManager.mapSessionStartResponse(function, p);
    }
  }
}
