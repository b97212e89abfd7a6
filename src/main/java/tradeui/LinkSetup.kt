package tradeui

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows the text's HTML links as tappable spans that hand their target (a URL or a "tel:" number)
 * to the listener.
 */
fun TextView.setupLinks(listener: CryptoTradeConfirmListener) {
    val spanned = SpannableString(HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY))
    for (link in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
        val start = spanned.getSpanStart(link)
        val end = spanned.getSpanEnd(link)
        spanned.removeSpan(link)
        spanned.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.handleAction(link.url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spanned
    movementMethod = LinkMovementMethod.getInstance()
}
