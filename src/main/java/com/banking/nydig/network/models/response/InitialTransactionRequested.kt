package com.banking.nydig.network.models.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The trade the user asked for, handed to the confirm screen: a buy gives an amount of money, a
 * sell an amount or a quantity, with the checking account that pays or is paid.
 */
data class InitialTransactionRequested(
    val amount: Double? = null,
    val quantity: Double? = null,
    val checkingAccountName: String,
    val checkingAccountId: String,
    val checkingAccountBalance: Double,
    val transactionSide: CryptoTransactionSide
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(amount)
        dest.writeValue(quantity)
        dest.writeString(checkingAccountName)
        dest.writeString(checkingAccountId)
        dest.writeDouble(checkingAccountBalance)
        dest.writeString(transactionSide.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InitialTransactionRequested> {
        override fun createFromParcel(source: Parcel) = InitialTransactionRequested(
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readString()!!,
            source.readString()!!,
            source.readDouble(),
            CryptoTransactionSide.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<InitialTransactionRequested>(size)
    }
}
