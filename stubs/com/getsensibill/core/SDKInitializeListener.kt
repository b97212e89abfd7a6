// Stand-in for the receipts SDK's initialisation callback.
package com.getsensibill.core

interface SDKInitializeListener {
    fun onInitialized()
    fun onInitializationFailed()
}
