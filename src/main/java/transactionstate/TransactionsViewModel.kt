package transactionstate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.banking.nydig.network.models.RoundedCornerDialogContents
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

/** State of the crypto transactions screen: loading flag, the loaded list and the last error. */
class TransactionsViewModel : ViewModel() {
    val stateData = MutableLiveData<Boolean>()
    val transactionsData = MutableLiveData<CryptoTransactionsResponseModel?>()
    val errorData = MutableLiveData<RoundedCornerDialogContents?>()
}
