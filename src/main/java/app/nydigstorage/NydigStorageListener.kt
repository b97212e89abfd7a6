package app.nydigstorage

import router.CryptoBuyRouterInterface

/** Entry point to the app's router. */
interface NydigStorageListener {
    val preferences: CryptoBuyRouterInterface?
}
