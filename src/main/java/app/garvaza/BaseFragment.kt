package app.garvaza

import android.app.Activity
import com.banking.bankinglibrary.controller.SessionFragment

/** Hilt base for CryptoTradeDashboardFragment: injects its fields once, on attach. */
abstract class BaseFragment : SessionFragment() {
    private var injected = false

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as GarvaZaFragmentInjector)
                .injectCryptoTradeDashboardFragment(this as CryptoTradeDashboardFragment)
        }
    }

    /** The activity this fragment is attached to; null once detached. */
    fun baseActivity(): Activity? = activity
}
