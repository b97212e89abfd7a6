package com.obvora.internal.data;

import com.obvora.internal.features.feed.thread.PulsateThreadFragment;

import io.reactivex.rxjava3.functions.BiFunction;
import kotlin.jvm.functions.Function2;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateThreadFragmentDispatcher implements BiFunction {
  public final int kind;
  public final Function2 function;

  public PulsateThreadFragmentDispatcher(Function2 f, int kind) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final Object apply(Object p1, Object p2) {
    // Kinds 0 and 1 zip into the data manager; any other value goes to the avatar mapper.
    switch (kind){
      case 0:
        return PulsateDataManager.zipThreadFragmentResults(function, p1, p2);
      case 1:
        return PulsateDataManager.zipThreadFragmentResponses(function, p1, p2);
      default:
        return PulsateThreadFragment.invokeAvatarMapper(function, p1, p2);
    }
  }
}
