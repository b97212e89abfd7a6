package com.banking.nydig.network.models.response

import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.squareup.moshi.JsonClass

/**
 * Answer of the crypto configuration endpoint; the part that is filled depends on the requested
 * configuration type.
 */
@JsonClass(generateAdapter = true)
data class NydigResponseModel(
    val featureConfigs: FeatureConfigsModel? = null,
    val agreements: AgreementsModel? = null,
    val regWidgetConfigs: RegistrationWidgetModel? = null,
    val tradeWidgetConfigs: TradingWidgetModel? = null,
    val userRegConfigs: UserRegConfigsModel? = null,
    val userTradeConfigs: UserTradeConfigsModel? = null
)
