package com.obvora.internal.data;

import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter;

import io.reactivex.rxjava3.functions.BiFunction;
import kotlin.jvm.functions.Function2;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateDataManagerBiDispatcher implements BiFunction {
  public final int kind;
  public final Function2 function;

  public PulsateDataManagerBiDispatcher(Function2 f, int kind) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final Object apply(Object p1, Object p2) {
    // Kinds 0 to 2 zip into the data manager; any other value goes to the feed adapter.
    switch (kind){
      case 0:
        return PulsateDataManager.zipPairedResults(function, p1, p2);
      case 1:
        return PulsateDataManager.zipPairedResponses(function, p1, p2);
      case 2:
        return PulsateDataManager.zipPairedValues(function, p1, p2);
      default:
        return PulsateFeedRecyclerAdapter.invokeInitials(function, p1, p2);
    }
  }
}
