package storage

/** Holds lazily computed values of a resolver; prepared once before the first lookup. */
interface StorageManager {
    fun prepare()
}
