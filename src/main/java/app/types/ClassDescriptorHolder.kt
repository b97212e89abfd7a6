package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.b_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class ClassDescriptorHolder(
    classDescriptor: b_2
) : ReceiverValue, ClassDescriptorProvider {
    override val classDescriptor: ClassDescriptor = classDescriptor
    val originalDescriptor: ClassDescriptor = classDescriptor
    override val type: KotlinType get() = classDescriptor.defaultType
    override fun toString() = "Class{${classDescriptor.defaultType}}"

    override fun equals(other: Any?): Boolean =
        (other as? ClassDescriptorHolder)?.classDescriptor == originalDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()
}
