package com.obvora.internal.data;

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
    return this.function.invoke(p1, p2);
  }
}
