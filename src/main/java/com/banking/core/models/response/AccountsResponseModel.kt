/*
 * Models the accounts answer: three lists of account cards, the grouping flag and labels, and an
 * optional message. Every field has a default: an empty list, false or null. Cards are
 * Serializable and also Parcelable, and the Parcelable side just wraps Java serialization. So a
 * parcel carries the whole card, including its actions, utilities, attributes and localized texts.
 */
package com.banking.core.models.response

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** The accounts answer: favorite, other and external account cards and the grouping labels. */
data class AccountsResponseModel(
    val favorites: List<AccountFeatureCardModel> = emptyList(),
    val otherAccounts: List<AccountFeatureCardModel> = emptyList(),
    val externalAccounts: List<AccountFeatureCardModel> = emptyList(),
    val groupingVisible: Boolean = false,
    val groupingLabel: LocalizedTextModel? = null,
    val groupingExternalAcctsLabel: LocalizedTextModel? = null,
    val message: MessageModel? = null
) : BaseResponse() {

    data class MessageModel(val label: LocalizedTextModel? = null) : Serializable

    /** One account card; it travels in a Parcel as its serialized form. */
    data class AccountFeatureCardModel(
        val id: String? = null,
        val preferenceId: String? = null,
        val title: String? = null,
        val logoUrl: String? = null,
        val isFavorite: Boolean = false,
        val mxAccount: Boolean? = null,
        val actions: List<ActionModel> = emptyList(),
        val utilities: List<ActionModel> = emptyList(),
        val metadata: LocalizedTextModel? = null,
        val warning: LocalizedTextModel? = null,
        val attributes: List<AttributeModel> = emptyList()
    ) : Serializable, Parcelable {

        /** One label/value row of a card, or an error row when error text is set. */
        data class AttributeModel(
            val label: LocalizedTextModel? = null,
            val value: String? = null,
            val isCurrency: Boolean? = null,
            val regdNotation: String? = null,
            val error: LocalizedTextModel? = null
        ) : Serializable

        /**
         * Nothing written holds a file descriptor, so no content flags are set.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the whole card, nested lists included, with Java serialization. Every type
            // reachable from a card must stay Serializable, or writing throws.
            out.writeSerializable(this)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AccountFeatureCardModel> {
                // Reads back the object that writeToParcel wrote. The cast assumes the next value
                // in the parcel is a card.
                override fun createFromParcel(`in`: Parcel): AccountFeatureCardModel =
                    `in`.readSerializable() as AccountFeatureCardModel

                // Array slots start as null, as the Creator contract expects.
                override fun newArray(size: Int): Array<AccountFeatureCardModel?> = arrayOfNulls(size)
            }
        }
    }
}
