/*
 * Depth-first search handler that stores into a caller-owned ref the first descriptor, in
 * post-order, that matches the predicate, and stops descending once one is found. If the ref
 * already holds a value, children are not visited and that value is returned as the result.
 */
package app.reflect.search

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS

class DescriptorSearchVisitor(
    private val result: Ref.ObjectRef<CallableMemberDescriptor>,
    private val predicate: (CallableMemberDescriptor) -> Boolean
) : DFS.AbstractNodeHandler<CallableMemberDescriptor, CallableMemberDescriptor>() {

    override fun result(): CallableMemberDescriptor? = result.element

    override fun afterChildren(current: CallableMemberDescriptor) {
        if (result.element == null && predicate.invoke(current)) {
            result.element = current
        }
    }

    override fun beforeChildren(current: CallableMemberDescriptor): Boolean {
        return result.element == null
    }
}
