/*
 * Shows loading while a page starts and decides what to show when it finishes. Hand-offs go to
 * NydigWebViewController: an error page or a page that keeps coming back with no title leads to an
 * error view. A page with a title hides the loading view and shows that title.
 */
package webview.client

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.banking.nydig.flow.webview.controller.NydigWebViewController

class NydigWebViewClient(private val controller: NydigWebViewController) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        when {
            // Only this exact title string counts as the error page, and the WebView is hidden
            // before the error is shown.
            view?.title == "Webpage not available" -> {
                view?.visibility = View.INVISIBLE
                controller.showError()
            }
            view?.title.isNullOrEmpty() -> {
                // An empty or null title triggers a retry. With counter at 0, 1 and 2 the page
                // reloads. At 3 the error is shown. counter is never reset in this class.
                if (controller.counter < 3) {
                    controller.counter++
                    view?.reload()
                }else{
                    view?.visibility = View.INVISIBLE
                    controller.showError()
                }
            }
            else -> {
                controller.hideLoading()
                // view may be null, so an empty title is passed in that case.
                controller.showTitle(view?.title ?: "")
                super.onPageFinished(view, url)
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        controller.showLoading()  //showing loading when page is about to load
        super.onPageStarted(view, url, favicon)
    }
}
