package com.obvora.internal.data;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateFeedUserDispatcher implements Function {
  public final int kind;
  public final Function1 function;

  public PulsateFeedUserDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final Object apply(Object p) {
    // Kind 0 converts to feed state; any other value maps the feed user result.
    switch (kind){
      case 0:
        return PulsateDataManager$feedForCurrentUser$2.invokeToFeedState(function, p);
      default:
        return PulsateDataManager.mapFeedUserResult(function, p);
    }
  }
}
