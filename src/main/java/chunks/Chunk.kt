package chunks

/** One segment of a [ChunkBuffer]: the bytes of [data] from [pos] to [limit]; segments form a ring. */
class Chunk(@JvmField val data: ByteArray, @JvmField var pos: Int, @JvmField var limit: Int) {
    @JvmField
    var next: Chunk? = null
}
