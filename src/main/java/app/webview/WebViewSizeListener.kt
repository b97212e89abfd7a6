/*
 * Writes the current width and height of the fragment's webView into two shared IntRefs on every
 * layout change, so any code holding the same refs reads the latest size.
 */
package app.webview

import android.view.View
import android.webkit.WebView
import com.pridalia.dps.mobile.sdk.R
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import kotlin.jvm.internal.Ref

internal class WebViewSizeListener(
    val widthRef: Ref.IntRef,
    val fragment: BridgeFragment,
    val heightRef: Ref.IntRef
) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The layout bounds passed in are ignored; the size comes from the fragment's webView
        // view, which must exist and be a WebView or this cast throws.
        widthRef.element = (fragment.view?.findViewById<View>(R.id.webView) as WebView).width
        heightRef.element = (fragment.view?.findViewById<View>(R.id.webView) as WebView).height
    }
}
