package com.banking.bankinglibrary.webinterface

/**
 * The calls the Cards UI page makes on the native layer to add a card to a device wallet.
 */
interface CardJsBridge {
    fun initialize()

    fun containsCard(cardDigits: String)

    fun pushCard(cardDigits: String, walletName: String?)

    fun returnCardOpaqueData(opaqueDataPassedFromCardUI: String?)

    fun viewMockWallet()
}
