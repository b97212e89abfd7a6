package com.obvora.internal.data.room;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;
// Forwards Rx callbacks to the wrapped function of the merged lambda that kind stands for.
public final class RoomCallbackDispatcher implements Function, Consumer {
    public final int kind;
    public final Function1 inner;

    public RoomCallbackDispatcher(int kind, Function1 inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public void accept(Object value) {
        this.inner.invoke(value);
    }

    @Override
    public Object apply(Object value) {
        return this.inner.invoke(value);
    }
}
