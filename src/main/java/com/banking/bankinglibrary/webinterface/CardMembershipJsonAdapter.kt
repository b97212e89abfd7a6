/*
 * Converts CardMembership to and from a JSON object with the keys walletCode and cardInWallet. On
 * reading, each key is matched against a fixed options list, and its value is handed to a String
 * or boolean adapter taken from the given Moshi. The object is built only after the whole JSON
 * object has been read. On writing, both keys are emitted in a fixed order.
 */
package com.banking.bankinglibrary.webinterface

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CardMembershipJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardMembership>() {
  /**
   * The order sets the selectName indexes used in fromJson: 0 is walletCode and 1 is cardInWallet.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("walletCode", "cardInWallet")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "walletCode")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "cardInWallet")

  /**
   * A JSON null for either key throws at once, a missing key throws after endObject, and a
   * repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): CardMembership {
    var walletCode: String? = null
    var cardInWallet: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> walletCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("walletCode", "walletCode", reader)
        1 -> cardInWallet = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cardInWallet", "cardInWallet", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardMembership(
        walletCode = walletCode ?: throw Util.missingProperty("walletCode", "walletCode", reader),
        cardInWallet = cardInWallet ?: throw Util.missingProperty("cardInWallet", "cardInWallet",
            reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: CardMembership?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("walletCode")
    stringAdapter.toJson(writer, value.walletCode)
    writer.name("cardInWallet")
    booleanAdapter.toJson(writer, value.cardInWallet)
    writer.endObject()
  }

  /**
   * The capacity of 36 is the exact length of the built text.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CardMembership").append(')')
  }
}
