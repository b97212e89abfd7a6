package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.x0_2
import kotlin.reflect.jvm.internal.impl.descriptors.y0_2

object ProtectedAndPackageVisibility : y0_2("protected_and_package", true) {
    override fun b(): String = "protected/*protected and package*/"

    override fun c(): y0_2 = x0_2.g_2

    override fun a(visibility: y0_2): Int? =
        when {
            this == visibility -> 0
            visibility == x0_2.b_2 -> null
            visibility == x0_2.e_2 || visibility == x0_2.f_2 -> 1
            else -> -1
        }
}
