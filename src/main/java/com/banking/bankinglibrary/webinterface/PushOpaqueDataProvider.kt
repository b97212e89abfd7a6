package com.banking.bankinglibrary.webinterface

import com.entrust.digitalcard.shared.devicewallet.DeviceWallet

/**
 * Hands the wallet SDK the card's opaque data last returned by the Cards UI page.
 */
class PushOpaqueDataProvider : DeviceWallet.OpaqueDataProvider {
    override fun getOpaqueData(): String? = EntrustCardProvisioningJSInterface.opaqueDataLiveData.value
}
