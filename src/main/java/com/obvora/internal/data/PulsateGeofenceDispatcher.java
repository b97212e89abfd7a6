/*
 * Bridges a Kotlin Function1 to RxJava: apply returns what the function returns, while accept
 * calls the same function for its effect alone.
 */
package com.obvora.internal.data;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// these final methods work the same as the lambda expression e.g. func::foo
public final class PulsateGeofenceDispatcher implements Function, Consumer {
  public final int kind;
  public final Function1 function;

  public PulsateGeofenceDispatcher(int kind, Function1 f) {
    this.kind = kind;
    this.function = f;
  }

  @Override
  public final void accept(Object p) {
    // Any result from invoke is thrown away, matching Consumer's void signature.
    this.function.invoke(p);
  }

  @Override
  public final Object apply(Object p) {
    return this.function.invoke(p);
  }
}
