/*
 * Converts JSON objects to and from CryptoUserAccountResponseModel.Result with Moshi. It handles
 * seven fields: five strings (id, created, status, assetSymbol, assetName) and two doubles
 * (balance, quantity). fromJson reads the object once, matches each key against a prebuilt options
 * table and keeps values in locals. It builds the Result only after the whole object is consumed.
 * toJson writes the same seven fields in a fixed order, and both directions use the two delegate
 * adapters made from the Moshi instance at construction.
 */
package com.banking.nydig.network.models.response.trading

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CryptoUserAccountResponseModel_ResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CryptoUserAccountResponseModel.Result>() {
  /**
   * The position of each name is the index that selectName returns to fromJson's when branches: 0
   * is "id", 3 is "balance", 6 is "assetName". Reordering these names would send values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "created", "status",
      "balance", "quantity", "assetSymbol", "assetName")

  /**
   * One String adapter serves all five string fields, and the Double adapter below serves both
   * numeric ones.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "balance")

  override fun toString(): String = "GeneratedJsonAdapter(CryptoUserAccountResponseModel.Result)"

  override fun fromJson(reader: JsonReader): CryptoUserAccountResponseModel.Result {
    var id: String? = null
    var created: String? = null
    var status: String? = null
    var balance: Double? = null
    var quantity: Double? = null
    var assetSymbol: String? = null
    var assetName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching index in options, or -1 for any key not listed. For a
      // duplicate key, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // An unlisted key is consumed together with its value, so an object with an extra "note"
          // field still parses.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a field fails at once with an exception naming that field,
          // instead of leaving it unset.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          created = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("created", "created", reader)
        }
        2 -> {
          status = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
        }
        3 -> {
          balance = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("balance", "balance", reader)
        }
        4 -> {
          quantity = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("quantity", "quantity", reader)
        }
        5 -> {
          assetSymbol = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("assetSymbol", "assetSymbol", reader)
        }
        6 -> {
          assetName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("assetName", "assetName", reader)
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and missingProperty throws. For example, an
    // object lacking "assetName" fails here even when the other six fields are valid.
    return CryptoUserAccountResponseModel.Result(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        assetSymbol = assetSymbol ?: throw Util.missingProperty("assetSymbol", "assetSymbol", reader),
        assetName = assetName ?: throw Util.missingProperty("assetName", "assetName", reader)
    )
  }

  /**
   * A null Result is rejected; writing JSON null requires wrapping this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: CryptoUserAccountResponseModel.Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("created")
    stringAdapter.toJson(writer, value_.created)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("quantity")
    doubleAdapter.toJson(writer, value_.quantity)
    writer.name("assetSymbol")
    stringAdapter.toJson(writer, value_.assetSymbol)
    writer.name("assetName")
    stringAdapter.toJson(writer, value_.assetName)
    writer.endObject()
  }
}
