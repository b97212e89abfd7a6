package app.util

import android.content.Context

import androidx.appcompat.widget.k_2

object PreferenceStore {

    val storage: Storage = Storage()

    class Storage {
        operator fun get(context: Context, key: String): String {
            return context.getSharedPreferences(k_2.j1(-19, ""), 0)
                .getString(key, "")!!
        }

        operator fun set(context: Context, key: String, value: String) {
            val settings = context.getSharedPreferences(k_2.j1(5, ""), 0)
            val editor = settings.edit().putString(key, value)
            editor.apply()
            editor.commit()
        }
    }
}
