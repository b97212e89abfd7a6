// Stand-in for the receipts SDK's start callback.
package com.getsensibill.core

interface SDKStartup {
    fun onSDKStarted()
    fun onSDKFailed(loginError: LoginError, message: String)
}
