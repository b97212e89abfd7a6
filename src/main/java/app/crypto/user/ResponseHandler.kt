/*
 * Base class for the crypto response handlers; it holds their Context and a shared defaultError
 * for empty responses. expandPlaceholders fills text from what ConfigHandler saved. "|key]" tokens
 * are looked up in the stored feature and agreement JSON, and bracketed names are filled from n_2
 * fields.
 */
package app.crypto.user

import android.content.Context
import androidx.activity.n_2
import com.banking.core.models.response.ErrorResponse
import org.json.JSONObject

abstract class ResponseHandler(val context: Context) {
    /**
     * Code 0 with the message "Empty response"; handlers send this when a command succeeds without
     * a usable model.
     */
    protected val defaultError = ErrorResponse(0, "Empty response", "")

    fun expandPlaceholders(input: String): String {
        var result = input

        // Lazy match from a "|" to the first "]" after it, so "|a] and |b]" gives two tokens, not
        // one.
        val pattern = "\\|(.*?)]".toRegex()
        val items = pattern.findAll(result).map { it.value }.toList()

        for (f in items) {
            var actualKey = f.substring(1, f.length - 1)

            val hasPhoneNoPrefix = actualKey.contains("#")
            if (hasPhoneNoPrefix) {
                // Removes every "#" in the whole text, not only the one in this token, so the
                // token becomes "|phone]".
                result = result.replace("#", "")
                actualKey = actualKey.replace("#", "")
            }

            val prefs = context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)
            val featureConfigs = prefs.getString("feature_configs", null)
            val agreementsConfigs = prefs.getString("agreements_configs", null)

            // A missing key, bad JSON or an absent entry all give "", which moves on to the
            // agreements lookup.
            var resolved = featureConfigs
                ?.let {
                    try {
                        JSONObject(it).getString(actualKey)
                    } catch (e: Exception) {
                        ""
                    }
                }
                ?: ""

            if (resolved.isEmpty()) {
                resolved = agreementsConfigs
                    ?.let {
                        try {
                            JSONObject(it).getString(actualKey)
                        } catch (e: Exception) {
                            ""
                        }
                    }
                    ?: ""
            }

            // With feature_configs {"phone":"555"}, "Call |#phone]" becomes "Call tel:555".
            if (hasPhoneNoPrefix) resolved = "tel:$resolved"
            // The whole "|key]" token is replaced, so "|key]" with value "v" leaves "v".
            result = result.replace("|$actualKey]", resolved)
        }

        // Each replacement calls the method again, so placeholders inside the substituted text are
        // expanded too.
        if (result.contains("[genericSupportText]"))
            result =
                expandPlaceholders(result.replace("[genericSupportText]", n_2.v))

        if (result.contains("[regSupportText]"))
            result =
                expandPlaceholders(result.replace("[regSupportText]", n_2.u))

        if (result.contains("[sellAllCutOffPercentage]"))
            result =
                expandPlaceholders(result.replace("[sellAllCutOffPercentage]", n_2.w))

        if (result.contains("[fiName]"))
            result =
                expandPlaceholders(result.replace("[fiName]", n_2.x))

        return result
    }
}
