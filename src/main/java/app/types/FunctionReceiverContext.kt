package app.types

import kotlin.reflect.jvm.internal.impl.types.KotlinType

import typecontext.TypeContext

internal class FunctionReceiverContext(
    val descriptor: kotlin.reflect.jvm.internal.impl.descriptors.a_2?,
    receiverType: KotlinType,
    override val typeContext: TypeContext?,
    receiverValue: ReceiverValue?
) : AbstractReceiver(receiverType, receiverValue), ReceiverContext {
    override fun toString(): String = "$descriptor }"
}
