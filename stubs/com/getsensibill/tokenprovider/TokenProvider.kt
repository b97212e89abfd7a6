// Stand-in for the receipts SDK's token source, implemented by the host.
package com.getsensibill.tokenprovider

interface TokenProvider {
    interface OnTokenProviderListener {
        fun onTokenProvided(token: String)
        fun onFailed(message: String)
    }

    fun provideTokenReplacement(accessToken: String?, userIdentifier: String, listener: OnTokenProviderListener)
}
