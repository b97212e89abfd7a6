/*
 * Builds the query parameters for a data request from the settings guid, the location given at
 * construction and the user alias, and always asks for localization data.
 */
package com.obvora.internal.data

import android.location.Location

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import java.util.HashMap

class GetDataParamsFactory(private val location: Location) :
    (PulsateSettingsDBO, PulsateUserDataDBO) -> Map<String, String> {
    override fun invoke(dbo: PulsateSettingsDBO, user: PulsateUserDataDBO): Map<String, String> {
        val params = HashMap<String, String>()
        params["guid"] = dbo.guid
        // The coordinates become one bracketed pair, e.g. latitude 51.5 and longitude -0.12 give
        // "[51.5,-0.12]".
        params["current_location"] = "[" + location.latitude + "," + location.longitude + "]"
        // An empty alias leaves the key out entirely.
        if (user.alias.isNotEmpty()) {
            params["alias"] = user.alias
        }
        params["localization_data"] = "true"
        return params
    }
}
