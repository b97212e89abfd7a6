/*
 * Defines the two FAQ list entry kinds: a section Header and an Item whose isExpanded flag
 * FAQAdapter toggles. The Parcelable support writes only the constant 1 and reads back a bare
 * FAQView. No title, question, answer or expansion state survives parceling.
 */
package com.banking.bankinglibrary.adapters

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

open class FAQView : Parcelable {
    @SuppressLint("ParcelCreator")
    data class Header(val title: String) : FAQView()

    @SuppressLint("ParcelCreator")
    data class Item(val question: String, val answer: String, var isExpanded: Boolean = false) : FAQView()

    final override fun describeContents() = 0
    final override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FAQView> = object : Parcelable.Creator<FAQView> {
            override fun createFromParcel(parcel: Parcel): FAQView {
                parcel.readInt()
                val item = FAQView()
                return item
            }

            override fun newArray(size: Int) = arrayOfNulls<FAQView>(size)
        }
    }
}
