package tradestate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.flow.trade.models.CryptoCurrencyUserResponse

/** State of the trade flow's entry screen: the outcome of loading the crypto user. */
class CryptoTradeStateManager : ViewModel() {
    val cryptoUserState = MutableLiveData<CryptoCurrencyUserResponse>(CryptoCurrencyUserResponse.NotInitialized)
}
