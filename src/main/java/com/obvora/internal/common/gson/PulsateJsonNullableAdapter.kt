/*
 * Writes a device body as a JSON object by hand, with seven fields always emitted and four
 * permission fields added only when set. Reading is not supported: read always returns null, so
 * this adapter is only useful for sending a body.
 */
package com.obvora.internal.common.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.obvora.internal.data.network.dto.request.updateuser.PulsateDeviceBody

class PulsateJsonNullableAdapter : TypeAdapter<PulsateDeviceBody>() {
    override fun write(writer: JsonWriter, body: PulsateDeviceBody?) {
        // Key order in the output follows the order of these calls, with the permission keys last.
        writer.beginObject()
        writer.name("type")
        // body must not be null here; the !! throws NullPointerException after the opening brace
        // has already been written.
        writer.value(body!!.type)
        writer.name("language")
        writer.value(body.language)
        writer.name("token")
        writer.value(body.token)
        writer.name("os_version")
        writer.value(body.osVersion)
        writer.name("sdk_version")
        writer.value(body.sdkVersion)
        writer.name("app_version")
        writer.value(body.appVersion)
        writer.name("timezone")
        writer.value(body.timezone)

        // permission fields are written only when known
        body.pushPermission?.let {
            writer.name("push_permission")
            writer.value(it)
        }
        body.locationPermission?.let {
            writer.name("location_permission")
            writer.value(it)
        }
        body.backgroundLocationPermission?.let {
            writer.name("background_location_permission")
            writer.value(it)
        }
        body.inAppPermission?.let {
            writer.name("in_app_permission")
            writer.value(it)
        }
        writer.endObject()
    }

    override fun read(`in`: JsonReader): PulsateDeviceBody? = null
}
