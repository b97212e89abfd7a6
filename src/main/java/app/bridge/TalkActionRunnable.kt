/*
 * Runs one of two actions chosen by kind when executed as a Runnable. The fields are untyped and
 * cast inside run, so objects that do not match kind make the casts throw only when run executes.
 */
package app.bridge

import android.widget.TextView
import androidx.sqlite.db.framework.d_2
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.features.feed.viewholder.PulsateTalkViewHolder
import kotlin.jvm.internal.Ref
import logging.AppLogger

class TalkActionRunnable(
    val talk: Any?,
    val view: Any?,
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        // kind 0 logs and delivers a list result, any other kind sets up a talk header
        when (kind) {
            0 -> {
                val bridge = talk as BackgroundTask
                val items = view as List<*>
                @Suppress("UNCHECKED_CAST")
                val result = target as Ref.ObjectRef<String>
                AppLogger.tree.log(d_2.C(34, ""), d_2.C(5, "") + items)
                // The task gets whatever string the reference holds when run executes, not when
                // the runnable was built.
                bridge.callback(result.element)
            }
            else -> PulsateTalkViewHolder.SetupTalkHeaderObserver.showAdminTitle(
                talk as PulsateFeedItemTalk,
                view as PulsateTalkViewHolder,
                target as TextView
            )
        }
    }
}
