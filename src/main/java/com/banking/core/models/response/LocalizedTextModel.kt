package com.banking.core.models.response

import java.io.Serializable
import java.util.Locale

/** A text the server sends in English and Spanish; the device language picks one, English by default. */
data class LocalizedTextModel(
    val en: String? = null,
    val es: String? = null
) : Serializable {
    fun getSupportedLocale(): String? =
        if (Locale.getDefault().language == "es" && !es.isNullOrEmpty()) es else en
}
