package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

import typecontext.TypeContext

internal class ClassReceiverContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val typeContext: TypeContext?
) : AbstractReceiver(receiverType, null), ReceiverContext {
    override fun toString() = "$type: " + "Ctx { $classDescriptor }"
}
