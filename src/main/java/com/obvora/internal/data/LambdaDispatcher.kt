package com.obvora.internal.data

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// Adapts a Kotlin function to the RxJava callbacks; kind tells the merged lambdas apart, and each of them invokes the delegate.
class LambdaDispatcher(
    private val delegate: kotlin.Function<*>,
    private val kind: Int,
) : Consumer<Any>, Function<Any, Any>, BiFunction<Any, Any, Any> {
    /**
     * Casts the delegate unchecked; a delegate of the wrong type fails only when called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any): Unit = (delegate as (Any) -> Unit)(t)

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = (delegate as (Any) -> Any)(t)

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any, u: Any): Any = (delegate as (Any, Any) -> Any)(t, u)
}
