package com.obvora.internal.data.network;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
// Forwards Rx callbacks to the function of the merged lambda that kind stands for.
public final class PulsateNetworkSwitchAdapter implements Consumer, Function {
  public final int kind;

  public final Function1 context;

  public PulsateNetworkSwitchAdapter(int kind, Function1 context) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final void accept(Object p0) {
    this.context.invoke(p0);
  }

  @Override
  public final Object apply(Object p0) {
    return this.context.invoke(p0);
  }
}
