/*
 * Supplies Dagger with the crypto API. A service factory is built from the session's request
 * header data and b_2.z(), and the factory then creates the API interface.
 */
package com.banking.nydig.network

import androidx.window.layout.b_2
import com.banking.nydig.network.net.NydigAPI
import com.banking.nydig.network.net.NydigServiceFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import session.RequestHeaderData

@InstallIn(SingletonComponent::class)
@Module
object NydigNetworkModule {

    /**
     * This binding is unscoped, so each injection builds a new factory even though the module is
     * installed in the singleton component.
     */
    @Provides
    fun provideServiceFactory(requestHeaderData: RequestHeaderData): NydigServiceFactory {
        return NydigServiceFactory(requestHeaderData, b_2.z())
    }

    @Provides
    fun provideNydigAPI(serviceFactory: NydigServiceFactory): NydigAPI {
        return serviceFactory.createNydigAPI()
    }
}
