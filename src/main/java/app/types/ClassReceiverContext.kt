/*
 * An implicit context receiver tied to a class descriptor, with a receiver type and an optional
 * label. It passes no original receiver to the base class.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitContextReceiver
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class ClassReceiverContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    private val customLabelName: Name?
) : AbstractReceiverValue(receiverType, null), ImplicitContextReceiver {
    override fun getCustomLabelName(): Name? = customLabelName
    /**
     * Prints the receiver type, then the descriptor inside a Ctx wrapper.
     */
    override fun toString() = "$type: " + "Ctx { $classDescriptor }"
}
