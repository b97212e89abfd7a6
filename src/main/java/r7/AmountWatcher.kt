package r7

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.activity.n_2
import androidx.lifecycle.MutableLiveData
import buystate.CryptoBuyState
import com.banking.nydig.network.models.response.CryptoTransactionSide

/**
 * Checks the dollar amount typed into a trade screen's input on every change. A buy must lie
 * within the configured buy limits and the checking account's available balance; a sell within
 * the balance it is given.
 */
class AmountWatcher(
    private val side: CryptoTransactionSide,
    private val input: EditText,
    private var balance: Double
) : TextWatcher {

    /** The buy amount's limit error; null while the amount is empty or allowed. */
    val amountError = MutableLiveData<CryptoBuyState?>()

    /** Whether the buy may go ahead with the typed amount. */
    val buyEnabled = MutableLiveData(false)

    /** The sell amount's state. */
    val amountState = MutableLiveData<SellAmountState>()

    /** The last amount typed, in dollars. */
    var amount = 0.0
        private set

    /** A new available balance (another account was chosen; none known counts as 0): the typed amount is checked again. */
    fun set(balance: Double?) {
        this.balance = balance ?: 0.0
        refresh()
    }

    fun refresh() = check(input.text?.toString().orEmpty())

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) = check(s?.toString().orEmpty())

    private fun check(text: String) {
        val typed = text.replace(",", "").replace("$", "").toDoubleOrNull()
        amount = typed ?: 0.0
        if (side == CryptoTransactionSide.SELL) {
            amountState.value = when {
                typed == null || typed <= 0.0 -> SellAmountState.Invalid
                typed > balance -> SellAmountState.ExceedsBalance
                else -> SellAmountState.Valid
            }
            return
        }
        val min = n_2.r?.minBuyLimit?.toDoubleOrNull()
        val max = n_2.r?.maxBuyLimit?.toDoubleOrNull()
        val error = when {
            typed == null || typed <= 0.0 -> null
            min != null && typed < min -> CryptoBuyState.MinBuyLimit
            max != null && typed > max -> CryptoBuyState.MaxBuyLimit
            typed > balance -> CryptoBuyState.AmountExceedsBalance
            else -> null
        }
        amountError.value = error
        buyEnabled.value = typed != null && typed > 0.0 && error == null
    }
}
