/*
 * Maps each context to a name string; LANDING and ZELLE use different names.
 */
package com.banking.bankinglibrary.meltatec

enum class MeltaTecContext(val contextName: String) {
    LOGIN("LOGIN"),
    LANDING("ACCOUNT_SUMMARY"),
    ZELLE("PAYMENT_P2P")
}
