package app.json

import androidx.core.view.t_2

import kotlinx.serialization.descriptors.d_2
import kotlinx.serialization.descriptors.e_2
import kotlinx.serialization.descriptors.h_2
import kotlinx.serialization.json.c_2

public object JsonPrimitiveSerializer : kotlinx.serialization.b_2<c_2> {
    override val descriptor: e_2 = h_2.c("kotlinx.serialization.json.JsonPrimitive", d_2.i_2.a, emptyArray())
    override fun deserialize(decoder: gh.c_2): c_2 {
        val result = t_2.a(decoder).j()
        // Any other element kind is rejected, and the exception carries the element's text and its
        // runtime class.
        if (result is c_2) return result
        throw ah.c_2.h(-1, result.toString(), "Unexpected JSON element, expected JsonPrimitive, had ${result::class}")
    }
}
