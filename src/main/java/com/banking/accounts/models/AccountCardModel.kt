/*
 * Pairs an account feature card with two grouping flags and makes them Parcelable. writeToParcel
 * and CREATOR must handle the fields in the same order.
 */
package com.banking.accounts.models

import android.os.Parcel
import android.os.Parcelable
import com.banking.core.models.response.AccountsResponseModel

data class AccountCardModel(val accountFeatureCardModel: AccountsResponseModel.AccountFeatureCardModel, val isGroupingEnabled: Boolean, val isFavoriteGroup: Boolean): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeParcelable(accountFeatureCardModel, flags)
            // Booleans are written as 1 or 0 ints. Any non-zero value reads back as true.
            writeInt(if (isGroupingEnabled) 1 else 0)
            writeInt(if (isFavoriteGroup) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountCardModel> {
            override fun createFromParcel(`in`: Parcel): AccountCardModel {
                // Reads the fields in write order, using this class's loader to find the card
                // model class. The !! throws if a null card model was written.
                return AccountCardModel(`in`.readParcelable<AccountsResponseModel.AccountFeatureCardModel>(AccountCardModel::class.java.classLoader)!!,
                        `in`.readInt() != 0,
                        `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<AccountCardModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
