package com.obvora.internal.data;

import ef.f_2;
import vf.l_2;

// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateFeedUserDispatcher implements f_2 {
  public final int kind;
  public final l_2 function;

  public PulsateFeedUserDispatcher(int kind, l_2 f) {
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
