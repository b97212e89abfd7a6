package chunks

/** The options a buffer is matched against, encoded as a trie of scan and select nodes. */
class SelectOptions(@JvmField val trie: IntArray)
