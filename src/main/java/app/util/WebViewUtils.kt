package app.util

import android.content.Context

/** Text values the web bridge keeps between pages, in the app's private preferences; "" when none is kept. */
object WebViewUtils {
    private const val PREFS_NAME = "webview_bridge_values"

    fun getValue(context: Context, key: String): String =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "") ?: ""

    fun saveValue(context: Context, key: String, value: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
