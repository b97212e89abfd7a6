/*
 * Turns a RequestParts object into a JSONObject by reflection: each field declared on RequestParts
 * is put under its own name as a string. Fields whose string form equals the value of d_2.C(-3,
 * "") are left out.
 */
package app.util

import androidx.sqlite.db.framework.d_2

import app.network.request.RequestParts

import java.lang.reflect.Field

import org.json.JSONException
import org.json.JSONObject

object BeanJsonSerializer {

    @Throws(JSONException::class, IllegalAccessException::class)
    fun toJson(`object`: RequestParts): JSONObject {
        val json = JSONObject()
        // Fields come from RequestParts itself rather than from the runtime class of the argument,
        // so fields declared only in a subclass are not included.
        val cls: Class<*> = RequestParts::class.java
        val fields: Array<Field> = cls.getDeclaredFields()
        for (field in fields) {
            field.isAccessible = true
            val key: String = field.getName()
            // Concatenation turns every value into a String, and a null field becomes "null", so
            // the JSON never holds numbers, booleans or nested objects.
            val value = "" + field.get(`object`)
            if (!value.equals(d_2.C(-3, ""))) {
                json.put(key, value)
            }
        }
        return json
    }
}
