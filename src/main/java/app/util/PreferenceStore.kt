package app.util

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.widget.k_2
import app.core.Crypto

/**
 * The app's key/value store over the default shared preferences, which the application sets in
 * [preferences] at start-up. Setters that take a number take the value first, then the key.
 */
object PreferenceStore {

    lateinit var preferences: SharedPreferences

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

    @JvmStatic
    fun contains(key: String): Boolean = preferences.contains(key)

    @JvmStatic
    fun remove(key: String) = preferences.edit().remove(key).apply()

    @JvmStatic
    fun getString(key: String): String? = getString(key, null)

    @JvmStatic
    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    /** The login type stored under the given user's key, such as "fingerprint_login". */
    @JvmStatic
    fun getLoginType(key: String): String? = getString(key)

    @JvmStatic
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /** Forgets the user name saved under the given key (the removed user's), so the other saved user is the one offered. */
    @JvmStatic
    fun setActiveKey(key: String?) = Crypto.putSecureString(key, null)

    @JvmStatic
    fun getBoolean(key: String): Boolean = getBoolean(key, false)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(key: String): Int = preferences.getInt(key, 0)

    @JvmStatic
    fun readInt(key: String): Int = getInt(key)

    @JvmStatic
    fun putInt(value: Int, key: String) = preferences.edit().putInt(key, value).apply()

    @JvmStatic
    fun saveInt(value: Int, key: String) = putInt(value, key)

    @JvmStatic
    fun setInt(value: Int, key: String) = putInt(value, key)

    @JvmStatic
    fun writeInt(value: Int, key: String) = putInt(value, key)

    @JvmStatic
    fun putResourceId(resId: Int, key: String) = putInt(resId, key)

    /** Writes synchronously, for callers that read the value back at once from another store. */
    @JvmStatic
    fun putIntNow(value: Int, key: String) {
        preferences.edit().putInt(key, value).commit()
    }

    @JvmStatic
    fun getLong(key: String): Long = preferences.getLong(key, 0L)

    @JvmStatic
    fun putLong(value: Long, key: String) = preferences.edit().putLong(key, value).apply()

    /** The colour stored under the key, or the given default colour. */
    @JvmStatic
    fun getColor(defaultColor: Int, key: String): Int = preferences.getInt(key, defaultColor)
}
