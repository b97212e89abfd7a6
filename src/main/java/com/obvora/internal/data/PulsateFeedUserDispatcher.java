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
    return this.function.invoke(p);
  }
}
