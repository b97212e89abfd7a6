/*
 * Low-level helpers over a segmented byte buffer, where each Chunk holds data between pos and
 * limit and links to the next Chunk in a ring back to the head. readUtf8Line consumes a line whose
 * terminator index is already known. rangeEquals compares bytes across chunk boundaries. select
 * walks a trie encoded as an int array against the buffer's leading bytes to pick an option index.
 */
package app.io.bytes

import chunks.Chunk
import chunks.ChunkBuffer
import chunks.SelectOptions

object BufferUtils {

    /**
     * Lowercase hex digit bytes, indexed by nibble value 0 to 15.
     */
    @JvmField
    val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    /**
     * limit is the index of the line feed. For "ab\r\n" with limit 3, it reads "ab" and skips two
     * bytes. The limit > 0 check keeps an empty line from reading index -1.
     */
    @JvmStatic
    fun readUtf8Line(source: ChunkBuffer, limit: Long): String {
        // A carriage return before the line feed is dropped together with it.
        return if (limit > 0 && source.byteAt(limit - 1) == 13.toByte()) {
            val s = source.readText(limit - 1)
            source.skip(2)
            s
        } else {
            val s = source.readText(limit)
            source.skip(1)
            s
        }
    }

    /**
     * Compares bytes[1 until bytesLimit] with the buffer from segmentPos, following next links
     * when a chunk runs out. Index 0 is never compared, and a bytesLimit of 1 or less returns
     * true.
     */
    @JvmStatic
    fun rangeEquals(
        segment: Chunk,
        segmentPos: Int,
        bytes: ByteArray,
        bytesLimit: Int
    ): Boolean {
        var seg = segment
        var pos = segmentPos
        var limit = seg.limit
        var data = seg.data

        for (i in 1 until bytesLimit) {
            if (pos == limit) {
                // Throws if the chain ends before all bytes are compared.
                seg = seg.next!!
                pos = seg.pos
                limit = seg.limit
                data = seg.data
            }

            if (data[pos] != bytes[i]) {
                return false
            }

            pos++
        }

        return true
    }

    /**
     * Returns a non-negative option index from the trie. On a byte mismatch it returns the last
     * prefix index seen, or -1 if none. If the data runs out mid-match, it returns -2 when
     * mustMatch is set. An empty buffer gives -2 or -1 the same way.
     */
    @JvmStatic
    fun select(
        source: ChunkBuffer,
        options: SelectOptions,
        mustMatch: Boolean
    ): Int {
        val head = source.head ?: return if (mustMatch) -2 else -1

        var seg: Chunk? = head
        var pos = head.pos
        var limit = head.limit
        var data = head.data

        var triePos = 0
        var result = -1

        outer@ while (true) {
            val trie = options.trie
            // Each node starts with a negative scan length or a non-negative select count, then
            // the option index that applies if input stops here, or -1.
            val scanOrSelect = trie[triePos]
            val possiblePrefixIndex = trie[triePos + 1]
            var i = triePos + 2
            if (possiblePrefixIndex != -1) {
                result = possiblePrefixIndex
            }

            // With no data left, the loop ends right after recording this node's prefix index.
            if (seg == null) break

            var nextStep = 0
            var nextPos = 0

            if (scanOrSelect < 0) {
                // Scan node: the following bytes have to match one after another.
                val scanEnd = -scanOrSelect + i
                while (true) {
                    nextPos = pos + 1
                    val byteValue = data[pos].toInt() and 0xff
                    val next = i + 1
                    if (byteValue != trie[i]) {
                        return result
                    }
                    val scanComplete = next == scanEnd
                    if (nextPos == limit) {
                        seg = seg!!.next!!
                        nextPos = seg.pos
                        limit = seg.limit
                        data = seg.data
                        // Coming back round to head means the buffer is exhausted. A partial scan
                        // ends the search, while a completed one continues with seg set to null.
                        if (seg === head) {
                            if (!scanComplete) break@outer
                            seg = null
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[next]
                        break
                    }
                    pos = nextPos
                    i = next
                }
            } else {
                // Select node: the current byte is looked up among the node's candidates.
                nextPos = pos + 1
                val byteValue = data[pos].toInt() and 0xff
                // Candidate bytes fill trie[i until selectEnd], and their next steps follow in the
                // same order.
                val selectEnd = i + scanOrSelect
                while (true) {
                    if (i == selectEnd) {
                        return result
                    }
                    if (byteValue == trie[i]) {
                        nextStep = trie[i + scanOrSelect]
                        if (nextPos == limit) {
                            seg = seg!!.next!!
                            nextPos = seg.pos
                            limit = seg.limit
                            data = seg.data
                            if (seg === head) {
                                seg = null
                            }
                        }
                        break
                    }
                    i++
                }
            }

            // Non-negative steps are final option indexes. Negative ones are the negated trie
            // position of the next node.
            if (nextStep >= 0) return nextStep

            triePos = -nextStep
            pos = nextPos
        }

        return if (mustMatch) -2 else result
    }
}
