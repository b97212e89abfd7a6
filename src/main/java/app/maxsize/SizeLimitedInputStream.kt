/*
 * Counts the bytes that pass through a wrapped InputStream and throws an IOException once the
 * total exceeds maxSize. Every read override forwards to the source and adds non-negative results
 * to bytesRead.
 */
package app.maxsize

import java.io.IOException
import java.io.InputStream

internal class SizeLimitedInputStream(
    private val source: InputStream,
    private val maxSize: Long
) : InputStream() {
    private var bytesRead: Long = 0

    @Throws(IOException::class)
    override fun read(): Int {
        val result = source.read()
        if (result >= 0) recordBytesRead(1)
        return result
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int = read(b, 0, b.size)

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val result = source.read(b, off, len)
        if (result >= 0) recordBytesRead(result)
        return result
    }

    @Throws(IOException::class)
    override fun close() {
        source.close()
    }

    @Throws(IOException::class)
    private fun recordBytesRead(bytesRead: Int) {
        this.bytesRead += bytesRead
        // The check runs after the bytes are already delivered: with maxSize 100, reads of 60 then
        // 50 give 110 and throw on the second read.
        if (this.bytesRead > maxSize)
            throw IOException("InputStream exceeded maximum size $maxSize bytes")
    }
}
