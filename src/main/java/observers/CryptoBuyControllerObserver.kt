package observers

import com.banking.nydig.network.models.response.UserTradeConfigsModel

/**
 * What the buy flow's requests report to its state manager. onLoad marks a request as started;
 * onBack and onReset end the loading state.
 */
interface CryptoBuyControllerObserver {
    fun showLoading()
    fun hideLoading()
    fun showServerError()
    fun showDataLoaded()
    fun setTradeConfigs(userTradeConfigs: UserTradeConfigsModel)

    fun onLoad() = showLoading()
    fun onBack() = hideLoading()
    fun onReset() = hideLoading()
}
