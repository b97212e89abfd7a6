/*
 * Receives the results of five configuration commands and passes each to its own optional listener
 * field. When a command succeeds but gives no usable model, the listener gets defaultError
 * instead. Successful data is also kept outside the handler. Support texts, the sell-all cut-off
 * and the institution name go into n_2 fields, which ResponseHandler.expandPlaceholders
 * substitutes into text. Feature and agreement configs are saved as JSON in the
 * FEATURE_CONFIGURATIONS preferences, which the same method reads. The registration,
 * feature-config and eligibility listeners are cleared after any outcome, so a caller must set
 * them again before each request; the trade-widget and user-trade-config listeners stay set.
 */
package app.crypto.user

import android.content.Context
import androidx.activity.n_2
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.trade.models.TradingWidgetModel
import com.banking.nydig.network.commands.GetNydigFeatureConfigurationCommand
import com.banking.nydig.network.commands.GetRegistrationWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetTradeWidgetConfigurationCommand
import com.banking.nydig.network.commands.GetUserEligibilityCommand
import com.banking.nydig.network.commands.GetUserTradeConfigsCommand
import com.banking.nydig.network.models.response.AgreementsModel
import com.banking.nydig.network.models.response.FeatureConfigsModel
import com.banking.nydig.network.models.response.NydigResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class ConfigHandler(context: Context) : ResponseHandler(context),
    GetRegistrationWidgetConfigurationCommand.GetRegistrationWidgetConfigurationCommandListener,
    GetNydigFeatureConfigurationCommand.GetNydigFeatureConfigurationCommandListener,
    GetTradeWidgetConfigurationCommand.GetTradeWidgetConfigurationCommandListener,
    GetUserTradeConfigsCommand.GetUserTradeConfigsCommandListener,
    GetUserEligibilityCommand.GetUserEligibilityCommandListener {
    var registrationWidgetListener: RegistrationCallback? = null
    var tradeWidgetListener: TradeWidgetListener? = null
    var featureConfigsListener: FeatureConfigListener? = null
    var userTradeConfigsListener: UserTradeConfigsListener? = null
    var userEligibilityListener: UserEligibilityCallback? = null

    override fun onGetRegistrationWidgetConfigurationSuccess(model: NydigResponseModel?) {
        // Only the regWidgetConfigs part counts. A model without it is reported as defaultError,
        // just like a null model.
        model?.regWidgetConfigs?.let {
            // Kept for the [regSupportText] placeholder; a null text is stored as an empty string.
            n_2.u = it.regSupportText ?: ""
            n_2.q = RegistrationWidgetModel(this, it)
            registrationWidgetListener?.onRegistrationWidgetConfigurationLoaded()
            registrationWidgetListener = null
        } ?: run {
            registrationWidgetListener?.onGetRegistrationWidgetConfigurationFailure(defaultError)
            registrationWidgetListener = null
        }
    }

    override fun onGetTradeWidgetConfigurationSuccess(model: TradingWidgetModel?) {
        model?.let {
            // These two values fill the [genericSupportText] and [sellAllCutOffPercentage]
            // placeholders in expandPlaceholders.
            n_2.v = it.genericSupportText ?: ""
            n_2.w = it.sellAllCutOffPercentage ?: ""
            n_2.p = TradingWidgetModel(this, it)
            // tradeWidgetListener is not cleared here or on failure, so it keeps receiving later
            // trade-widget results.
            tradeWidgetListener?.onTradeWidgetConfigurationLoaded()
        } ?: run {
            //Use default error
            tradeWidgetListener?.onGetTradeWidgetConfigurationFailure(defaultError)
        }
    }

    override fun onGetRegistrationWidgetConfigurationFailure(response: ErrorResponse) {
        registrationWidgetListener?.onGetRegistrationWidgetConfigurationFailure(response)
        registrationWidgetListener = null
    }

    override fun onGetTradeWidgetConfigurationFailure(response: ErrorResponse) {
        tradeWidgetListener?.onGetTradeWidgetConfigurationFailure(response)
    }

    override fun onGetNydigFeatureConfigurationFailure(response: ErrorResponse) {
        featureConfigsListener?.onFeatureConfigsFailure(response)
        featureConfigsListener = null
    }

    override fun onGetNydigFeatureConfigurationSuccess(model: NydigResponseModel?) {
        // If the feature config is missing or fails isValidResponse, the listener gets
        // defaultError and nothing is cached or saved.
        model?.featureConfigs?.let { featureConfig ->
            if (featureConfig.isValidResponse) {
                n_2.r = featureConfig
                // Fills the [fiName] placeholder.
                n_2.x = featureConfig.fiName ?: ""

                // Saved under "feature_configs", where expandPlaceholders looks up "|key]" tokens.
                // apply() writes in the background, so the listener is notified without waiting
                // for the write to finish.
                val sharedPreferences = context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val adapter = moshi.adapter<FeatureConfigsModel>(FeatureConfigsModel::class.java)

                val json = adapter.toJson(featureConfig)
                sharedPreferences.edit()
                    .putString("feature_configs", json)
                    .apply()

                featureConfigsListener?.onFeatureConfigsLoaded()
            } else {
                featureConfigsListener?.onFeatureConfigsFailure(defaultError)
            }
        } ?: run {
            featureConfigsListener?.onFeatureConfigsFailure(defaultError)
        }

        // Agreements are handled apart from the feature-config outcome above and never notify the
        // listener. A valid model is saved under "agreements_configs", which expandPlaceholders
        // checks when a key is not found in the feature configs.
        model?.agreements?.let { agreement ->
            if (agreement.isValidResponse) {
                val sharedPreferences = context.getSharedPreferences("FEATURE_CONFIGURATIONS", Context.MODE_PRIVATE)
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val adapter = moshi.adapter<AgreementsModel>(AgreementsModel::class.java)

                val json = adapter.toJson(agreement)
                sharedPreferences.edit()
                    .putString("agreements_configs", json)
                    .apply()
            }
        }

        // The listener is cleared only after both parts are handled, so it gets at most one
        // callback per response.
        featureConfigsListener = null
    }

    override fun onGetUserTradeConfigsCommandSuccess(model: UserTradeConfigsModel?) {
        model?.let {
            // Cached in n_2.s before the listener sees it; the listener stays set afterward.
            n_2.s = it
            userTradeConfigsListener?.onUserTradeConfigsLoaded(it)
        } ?: run {
            userTradeConfigsListener?.onUserTradeConfigsFailure(defaultError)
        }
    }

    override fun onGetUserTradeConfigsCommandFailure(response: ErrorResponse) {
        userTradeConfigsListener?.onUserTradeConfigsFailure(response)
    }

    override fun onGetUserEligibilitySuccess(model: NydigResponseModel?) {
        // The listener gets only the userRegConfigs part. A null model or a missing part gives
        // defaultError, and every branch clears the listener.
        model?.userRegConfigs?.let { userRegConfigsModel ->
            userEligibilityListener?.let {
                it.onUserEligibilityLoaded(userRegConfigsModel)
                userEligibilityListener = null
            } ?: run {
                userEligibilityListener?.onGetUserEligibilityFailure(defaultError)
                userEligibilityListener = null
            }
        } ?: run {
            userEligibilityListener?.onGetUserEligibilityFailure(defaultError)
            userEligibilityListener = null
        }
    }

    override fun onGetUserEligibilityFailure(response: ErrorResponse) {
        userEligibilityListener?.onGetUserEligibilityFailure(response)
        userEligibilityListener = null
    }
}
