package com.obvora.internal.data;

import com.obvora.internal.features.feed.thread.PulsateCardThreadFragment;

import io.reactivex.rxjava3.functions.BiFunction;
import kotlin.jvm.functions.Function2;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateThreadDispatcher implements BiFunction {
  public final int kind;
  public final Function2 function;

  public PulsateThreadDispatcher(Function2 f, int kind) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final Object apply(Object p1, Object p2) {
    // Kinds 0 to 2 go to the data manager; any other value zips user and settings in the thread
    // card fragment.
    switch (kind){
      case 0:
        return PulsateDataManager.zipThreadResults(function, p1, p2);
      case 1:
        return PulsateDataManager.zipThreadResponses(function, p1, p2);
      case 2:
        return PulsateDataManager.zipThreadValues(function, p1, p2);
      default:
        return PulsateCardThreadFragment.zipUserAndSettings(function, p1, p2);
    }
  }
}
