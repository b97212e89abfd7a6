/*
 * A receiver value that stands for a class's implicit this, exposing the class descriptor and its
 * default type.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ThisClassReceiver
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class ClassDescriptorHolder(
    private val classDescriptor: ClassDescriptor
) : ReceiverValue, ThisClassReceiver {
    override fun getClassDescriptor(): ClassDescriptor = classDescriptor
    val originalDescriptor: ClassDescriptor = classDescriptor
    override fun getType(): KotlinType = classDescriptor.defaultType
    override fun toString() = "Class{${classDescriptor.defaultType}}"

    /**
     * Equality and hashCode both rest only on the descriptor, so holders of the same class are
     * equal; null or another type gives false.
     */
    override fun equals(other: Any?): Boolean =
        (other as? ClassDescriptorHolder)?.classDescriptor == originalDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()
}
