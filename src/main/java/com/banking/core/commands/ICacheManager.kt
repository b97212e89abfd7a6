package com.banking.core.commands

/** Read access to the values cached for commands, by key. */
interface ICacheManager {
    fun <T> getCacheValue(cachePolicy: CachePolicy, cacheKey: String): T?
}
