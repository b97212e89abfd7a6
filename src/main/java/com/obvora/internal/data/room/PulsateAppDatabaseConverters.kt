package com.obvora.internal.data.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Date

/**
 * Lists are stored as one JSON text column; for example, ["a","b"] is stored as the string
 * ["a","b"].
 */
object PulsateAppDatabaseConverters {

    @TypeConverter
    @JvmStatic
    fun fromArrayList(list: List<String>?): String {
        // A Gson instance is created on every call. A null list is serialized as the text "null".
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun fromArrayListNonNull(list: List<String>): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun fromString(value: String?): List<String>? {
        // The TypeToken keeps the generic element type, which erasure would otherwise drop. Null
        // input or the text "null" (a stored null list) reads back as a null list.
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromStringNonNull(value: String): List<String> {
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    /**
     * A Date is stored as epoch milliseconds; for example, 1970-01-01T00:00:01Z is stored as 1000.
     * A null Date stays null.
     */
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
