package com.obvora.internal.data

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// Adapts a Kotlin function to the RxJava callbacks; kind picks the target of the single-argument apply.
class LambdaDispatcher(
    private val delegate: kotlin.Function<*>,
    private val kind: Int,
) : Consumer<Any>, Function<Any, Any>, BiFunction<Any, Any, Any> {
    /**
     * Casts the delegate unchecked; a delegate of the wrong type fails only when called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any): Unit = PulsateDataManager.dispatchAccept(delegate as (Any) -> Unit, t)

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = when (kind) {
        0 -> PulsateDataManagerFeedForCurrentUser.invokeToFeed(delegate as (Any) -> Any, t)
        1 -> PulsateDataManager.dispatchApplyOne(delegate as (Any) -> Any, t)
        else -> PulsateDataManager.dispatchApplyTwo(delegate as (Any) -> Any, t)
    }

    /**
     * The two-argument apply ignores kind and always calls the pair dispatch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any, u: Any): Any = PulsateDataManager.dispatchApplyPair(delegate as (Any, Any) -> Any, t, u)
}
