package chunks

import java.io.EOFException

/** A byte buffer held in a ring of segments, read from [head]. */
class ChunkBuffer {
    @JvmField
    var head: Chunk? = null

    /** The byte at [index] bytes from the start, without consuming anything. */
    fun byteAt(index: Long): Byte {
        var seg = head ?: throw IndexOutOfBoundsException()
        var offset = index
        while (offset >= seg.limit - seg.pos) {
            offset -= seg.limit - seg.pos
            seg = seg.next!!
            if (seg === head) throw IndexOutOfBoundsException()
        }
        return seg.data[seg.pos + offset.toInt()]
    }

    /** Consumes [byteCount] bytes and decodes them as UTF-8. */
    fun readText(byteCount: Long): String {
        val bytes = ByteArray(byteCount.toInt())
        for (i in bytes.indices) bytes[i] = readByte()
        return String(bytes, Charsets.UTF_8)
    }

    /** Consumes and drops [byteCount] bytes. */
    fun skip(byteCount: Long) {
        for (i in 0 until byteCount) readByte()
    }

    private fun readByte(): Byte {
        val seg = head ?: throw EOFException()
        val b = seg.data[seg.pos++]
        if (seg.pos == seg.limit) {
            // An emptied segment leaves the ring.
            val next = seg.next
            if (next == null || next === seg) {
                head = null
            } else {
                var tail = next
                while (tail!!.next !== seg) tail = tail.next
                tail.next = next
                head = next
            }
        }
        return b
    }
}
