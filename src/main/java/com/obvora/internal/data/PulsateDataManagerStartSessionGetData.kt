/*
 * Starts a session through the request manager, marks whether the request included a location, and
 * wraps each result in PulsateResource.Success.
 */
package com.obvora.internal.data

import com.obvora.internal.common.PulsateResource
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import io.reactivex.rxjava3.core.ObservableSource

class PulsateDataManagerStartSessionGetData(private val dataManager: PulsateDataManager): (PulsateStartSessionBody) -> ObservableSource<out PulsateResource<PulsateStartAndGetData>> {

    override fun invoke(body: PulsateStartSessionBody): ObservableSource<out PulsateResource<PulsateStartAndGetData>> {

        return dataManager.mPulsateRequestManager.startSession(body)
            .map {
                // The flag comes from the request and not from the response: a body whose
                // currentLocation is null sets false. The same object is then passed on.
                it.withLocationData = body.currentLocation != null
                it
            }
            .map { PulsateResource.Success(it) }
    }
}
