package app.transactions

import android.view.View
import com.banking.bankinglibrary.controller.SessionFragment

/**
 * Hilt base for TransactionsFragment: injects its fields once, on attach, and keeps the root view
 * that the fragment creates.
 */
abstract class BaseTransactionsFragment : SessionFragment() {
    private var injected = false

    /** The root of the fragment's layout, set in onCreateView. */
    var contentRoot: View? = null

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as TransactionsFragmentInjector)
                .injectTransactionsFragment(this as TransactionsFragment)
        }
    }
}
