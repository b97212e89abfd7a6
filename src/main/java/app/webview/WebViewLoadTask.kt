/*
 * Loads the bridge fragment's page into its web view. The URL is the configured base URL with the
 * two IntRef values appended. If the fragment's view has a progress_loading bar, it is tinted with
 * the configured progress colour and made visible. DeferredBridgeTask posts this task to the web
 * view.
 */
package app.webview

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.sqlite.db.framework.d_2
import com.pridalia.dps.mobile.sdk.R
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import kotlin.jvm.internal.Ref

internal class WebViewLoadTask(
    val webView: WebView,
    val fragment: BridgeFragment,
    val leftRef: Ref.IntRef,
    val topRef: Ref.IntRef
) : Runnable {
    override fun run() {
        // Built in order from styleConfig.url, a d_2.C segment, leftRef, a second segment and
        // topRef, then trimmed; the refs are read at run time, not when the task was created.
        val finalUrl = StringBuilder().apply {
            append(fragment.styleConfig.url)
            val widthModulus = d_2.B()
            append(d_2.C(651, if (widthModulus * 2 % widthModulus == 0) "" else d_2.C(30, "")))
            append(leftRef.element)
            val heightModulus = d_2.B()
            append(d_2.C(2115, if (heightModulus * 5 % heightModulus != 0) d_2.C(20, "") else ""))
            append(topRef.element)
        }.toString().trim()
        webView.loadUrl(finalUrl)
        // If progressColor is not a colour string that Color.parseColor accepts, it throws
        // IllegalArgumentException.
        if (fragment.view?.findViewById<View>(R.id.progress_loading) != null) {
            val account = fragment.styleConfig
            val color: Int =
                if (Integer.parseInt("") != 0) 1 else Color.parseColor(
                    account.progressColor()
                )
            (fragment.view?.findViewById<View>(R.id.progress_loading) as ProgressBar)
                .setIndeterminateTintList(ColorStateList.valueOf(color))
            (fragment.view?.findViewById<View>(R.id.progress_loading) as ProgressBar)
                .setVisibility(View.VISIBLE)
        }
    }
}
