/*
 * An implicit context receiver tied to a callable descriptor that may be null. It carries an
 * optional label and forwards an optional original receiver value to the base class.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitContextReceiver
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class FunctionReceiverContext(
    val descriptor: CallableDescriptor?,
    receiverType: KotlinType,
    private val customLabelName: Name?,
    receiverValue: ReceiverValue?
) : AbstractReceiverValue(receiverType, receiverValue), ImplicitContextReceiver {
    override fun getCustomLabelName(): Name? = customLabelName
    /**
     * Only the descriptor and a closing brace are printed; a null descriptor prints as "null }".
     */
    override fun toString(): String = "$descriptor }"
}
