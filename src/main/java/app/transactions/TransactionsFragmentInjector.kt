package app.transactions

/** Injects the fields of transactions fragment. */
interface TransactionsFragmentInjector {
    fun injectTransactionsFragment(fragment: TransactionsFragment)
}
