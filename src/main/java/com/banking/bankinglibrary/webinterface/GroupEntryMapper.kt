package com.banking.bankinglibrary.webinterface

import java.util.function.Function

/**
 * Turns each group's JSON string into a map so groups go to JS as nested objects.
 */
class GroupEntryMapper(private val owner: PopIOWebInterface) : Function<Map.Entry<String, String>, Map<*, *>?> {
    /**
     *
     * @param t a map entry whose value is a serialized JSON object
     * @return the entry's value parsed into a map
     */
    override fun apply(t: Map.Entry<String, String>): Map<*, *>? {
        // Returns null for a null value and throws on malformed JSON.
        return owner.gson.fromJson(t.value, Map::class.java)
    }
}
