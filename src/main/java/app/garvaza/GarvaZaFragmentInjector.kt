package app.garvaza

/** Injects the fields of crypto trade dashboard fragment. */
interface GarvaZaFragmentInjector {
    fun injectCryptoTradeDashboardFragment(fragment: CryptoTradeDashboardFragment)
}
