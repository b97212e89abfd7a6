/*
 * Holds a nullable image URL and click URL and writes them to a Parcel as two strings, which
 * CREATOR reads back in the same order.
 */
package com.banking.home.models

import android.os.Parcel
import android.os.Parcelable

data class TemplateCardModel(
  val imageUrl: String?,
  val clickUrl: String?
) : Parcelable {

  constructor() : this(null, null)

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(imageUrl)
    out.writeString(clickUrl)
  }

  companion object CREATOR : Parcelable.Creator<TemplateCardModel> {
    override fun createFromParcel(parcel: Parcel): TemplateCardModel {
      // The reads must stay in the order writeToParcel wrote the fields.
      return TemplateCardModel(parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<TemplateCardModel?> {
      return arrayOfNulls(size)
    }
  }
}
