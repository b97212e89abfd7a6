package com.obvora.internal.data;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function2;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateDataManagerHandler implements Consumer, BiFunction {
  public final Object manager;

  public PulsateDataManagerHandler(Object manager) {
    this.manager = manager;
  }

  @Override
  public final void accept(Object p) {
    // manager is cast to PulsateDataManager on every call. Any other object stored here throws
    // ClassCastException at this point.
    ((PulsateDataManager)manager).deleteAllUserData();
  }

  @Override
  public final Object apply(Object p1, Object p2) {
    // In this method the same field is cast to Function2, so the two interfaces need manager to satisfy
    // different casts.
    return ((Function2)manager).invoke(p1, p2);
  }
}
