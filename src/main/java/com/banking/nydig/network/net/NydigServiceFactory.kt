/*
 * Creates the NydigAPI implementation from the networkClient inherited from ApiClient, which
 * receives the session data and environment passed here.
 */
package com.banking.nydig.network.net

import com.banking.core.net.Environment

import network.ApiClient
import session.RequestHeaderData

class NydigServiceFactory(sessionRepo: RequestHeaderData, environment: Environment) : ApiClient(sessionRepo, environment)
{
	fun createNydigAPI() : NydigAPI
	{
		return this.networkClient.create(NydigAPI::class.java)
	}

}
