package com.banking.core.commands

/** Whether a command may answer from the cache. */
enum class CachePolicy {
    NO_CACHE,
    CACHE
}
