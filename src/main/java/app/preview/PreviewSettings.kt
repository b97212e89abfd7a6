/*
 * Holds a presenter and a preferences object in two untyped fields that each constructor fills
 * differently, and the getters cast them back to concrete types. getPreviewHeight works only on an
 * instance built by the Context constructor, because every other constructor leaves values that
 * its casts reject.
 */
package app.preview

import android.content.Context

import app.contract.Contracts.PreviewContract
import app.util.PreferenceStore
import controller.weakref.PreviewPresenter

import java.util.Hashtable

class PreviewSettings : PreviewContract {

    @JvmField
    var presenter: Any? = null
    @JvmField
    var prefs: Any? = null

    private val TAB = "\t"

    /**
     * Only the value 2 creates the two maps; any other value leaves both fields null.
     */
    constructor(i: Int) {
        if (i == 2) {
            presenter = HashMap<Any, Any>()
            prefs = HashMap<Any, Any>()
        }
    }

    constructor(p: String?, value: Any?) {
        presenter = p
        prefs = value
    }

    /**
     * Parses a tab-separated line. The first token becomes the presenter if it is non-empty, and
     * the remaining tokens are read as key and value pairs. For "p\ta\t1\t \tx\tb", the presenter
     * is "p" and a=1 is kept. The pair (" ", "x") is dropped as blank, and the unpaired trailing
     * "b" is ignored.
     */
    constructor(prefs1: String) {
        prefs = Hashtable<String?, String?>()
        val tokens: List<String> = prefs1.split(TAB)
        var i = 0
        if (tokens.size > 0 && tokens.get(i).length > 0) {
            presenter = tokens[i]
        }
        i++
        while (true) {
            if (i + 1 < tokens.size) {
                val token: String = tokens.get(i++)
                val value: String = tokens.get(i++)
                if (token.trim { it <= ' ' }.length > 0 && value.trim { it <= ' ' }
                        .length > 0) {
                    (prefs as Hashtable<String, String>).put(token, value)
                }
            } else {
                break
            }
        }
    }

    constructor(ctx: Context, height: Int) {
        presenter = ctx.applicationContext
        prefs = PreferenceStore.storage

    }

    /**
     * Throws when presenter is null, and throws ClassCastException when it holds something else,
     * such as the String set by the two-argument constructor.
     */
    fun getPreviewPresenter(): PreviewPresenter {
        val presenter = this.presenter as PreviewPresenter?
        if (presenter == null) {
            throw UninitializedPropertyAccessException("lateinit property presenter has not been initialized")
        }
        return presenter
    }

    public fun getPreviewHeight(): String? {
        return (prefs as PreferenceStore.Storage)
            .get(
                presenter as Context,
                "PREF_PREVIEW_HEIGHT_KEY"
            )
    }
}
