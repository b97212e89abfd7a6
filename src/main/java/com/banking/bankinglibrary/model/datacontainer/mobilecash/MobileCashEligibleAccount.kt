package com.banking.bankinglibrary.model.datacontainer.mobilecash

import android.os.Parcel
import android.os.Parcelable

/**
 * A checking account the Mobile Cash service accepts for a new Mobile Cash account. Parcelable, as
 * the list of them is passed to the account picker in its arguments.
 */
data class MobileCashEligibleAccount(
    val accountNumber: String,
    val additionalInfo: AdditionalInfo
) : Parcelable {

    data class AdditionalInfo(val routingNumber: String)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNumber)
        dest.writeString(additionalInfo.routingNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MobileCashEligibleAccount> {
            override fun createFromParcel(source: Parcel) =
                MobileCashEligibleAccount(source.readString()!!, AdditionalInfo(source.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<MobileCashEligibleAccount>(size)
        }
    }
}
