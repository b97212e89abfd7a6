/*
 * Converts ErrorParams to and from JSON objects through Moshi. fromJson matches each key to an
 * index in the options list and hands the value to the shared String or Int adapter. It builds the
 * object only after the whole JSON object has been read. toJson writes all three keys in a fixed
 * order.
 */
package com.banking.bankinglibrary.webinterface

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@kotlin.Suppress("unused")
class ErrorParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lastDigits", "code", "description")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(java.lang.String::class.java, kotlin.collections.emptySet(), "lastDigits")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(java.lang.Integer::class.java, kotlin.collections.emptySet(), "code")

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("ErrorParams").append(')') }

    override fun fromJson(reader: JsonReader): ErrorParams {
        reader.beginObject()

        var _lastDigits_: String? = null
        var code: Int? = null
        var description: String? = null

        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key, so these
            // branches must follow the options order.
            when(reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields don't
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> _lastDigits_ = stringAdapter.fromJson(reader)
                1 -> code = integerAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Keys that are absent stay null; for example, {"code": 5} gives ErrorParams(null, 5,
        // null).
        return ErrorParams(
            _lastDigits_,
            code,
            description
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are always written in the same order as options, whatever order fromJson read them
        // in.
        writer.name("lastDigits")
        stringAdapter.toJson(writer, value.lastDigits)
        writer.name("code")
        integerAdapter.toJson(writer, value.code)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
