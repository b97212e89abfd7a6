/*
 * Keeps the given resolvers as an iterable and has the storage manager prepare itself during
 * construction.
 */
package moduleresolver

import storage.StorageManager

class ResolverHolder(
    storageManager: StorageManager,
    samWithReceiverResolvers: List<Any>
) : ResolverProvider {

    private val resolvers: Iterable<Any> = samWithReceiverResolvers

    init {
        storageManager.prepare()
    }

}
