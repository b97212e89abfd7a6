/*
 * A byte output stream with an 8193-byte initial capacity whose internal array is returned without
 * copying; only the first size() bytes hold written data.
 */
package app.io.buffer

import java.io.ByteArrayOutputStream

class ExposedByteStream : ByteArrayOutputStream(8193) {

    fun getBuffer(): ByteArray = buf
}
