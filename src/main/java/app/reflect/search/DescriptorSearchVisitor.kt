package app.reflect.search

import graph.GraphSearch
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

class DescriptorSearchVisitor(
    private val result: Ref.ObjectRef<CallableMemberDescriptor>,
    private val predicate: (CallableMemberDescriptor) -> Boolean
) : GraphSearch.BaseNodeHandler<CallableMemberDescriptor, CallableMemberDescriptor>() {

    override fun getResult(): CallableMemberDescriptor? = result.element

    override fun visit(current: CallableMemberDescriptor) {
        // Keeps the first matching descriptor, and later matches are ignored.
        if (result.element == null && predicate.invoke(current)) {
            result.element = current
        }
    }

    /**
     * Stops the traversal as soon as a match is recorded.
     */
    override fun shouldContinue(current: CallableMemberDescriptor): Boolean {
        return result.element == null
    }
}
