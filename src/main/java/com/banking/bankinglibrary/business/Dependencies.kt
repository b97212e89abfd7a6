/*
 * Holds lazily created shared repositories. The first use of mobileCashRepo reads its base URL
 * from a string resource and forces creation of sessionRepo, whose instance feeds the auth
 * interceptor of the API client.
 */
package com.banking.bankinglibrary.business

import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.data.MobileCashRepository
import com.banking.bankinglibrary.data.SessionRepository
import com.banking.bankinglibrary.network.NetworkClient
import com.banking.bankinglibrary.utils.Utils
import app.network.AuthHeaderInterceptor
import app.network.MobileCashApi

object Dependencies {
//    PUBLIC
    val mobileCashRepo = lazy {
        val baseUrl = Utils.getString((R.string.mobile_cash_base_url))
        MobileCashRepository(
            NetworkClient.createService<MobileCashApi>(baseUrl,AuthHeaderInterceptor(sessionRepo.value))
        )
    }

//    INTERNAL
    internal val sessionRepo = lazy { SessionRepository() }

}
