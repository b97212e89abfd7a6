/*
 * Keeps one process-wide map of cached command values, and every read or clear locks on the map
 * itself. A NO_CACHE policy skips the map, so the caller gets null.
 */
package com.banking.core.commands

/** The app's single command cache, emptied when the session ends. */
class CacheManager private constructor() : ICacheManager {

    private val values = HashMap<String, Any>()

    /**
     * The cast is unchecked, so a value of the wrong type fails where the caller uses it, not
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getCacheValue(cachePolicy: CachePolicy, cacheKey: String): T? =
        if (cachePolicy == CachePolicy.NO_CACHE) null else synchronized(values) { values[cacheKey] as T? }

    companion object {
        @JvmStatic
        val instance = CacheManager()

        @JvmStatic
        fun clearCache() = synchronized(instance.values) { instance.values.clear() }

        @JvmStatic
        fun clear() = clearCache()
    }
}
