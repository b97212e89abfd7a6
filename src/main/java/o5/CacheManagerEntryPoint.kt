package o5

import com.banking.core.commands.ICacheManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Entry point through which network commands reach the command cache. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CacheManagerEntryPoint {
    fun cacheManager(): ICacheManager
}
