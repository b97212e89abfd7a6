package visibility

import kotlin.reflect.jvm.internal.impl.descriptors.x0_2
import kotlin.reflect.jvm.internal.impl.descriptors.y0_2

object PackageVisibility : y0_2("package", false) {
    override fun b(): String = "public/*package*/"

    override fun c(): y0_2 = x0_2.g_2

    override fun a(visibility: y0_2): Int? =
        when {
            this === visibility -> 0
            visibility == x0_2.e_2 || visibility == x0_2.f_2 -> 1
            else -> -1
        }
}
