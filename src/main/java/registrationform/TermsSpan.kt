package registrationform

import android.text.style.ClickableSpan
import android.view.View
import com.banking.nydig.flow.registration.view.CryptoRegistrationView

/** The "expand" link after the short sign-up disclaimer: shows the full disclaimer in its place. */
class TermsSpan(private val view: CryptoRegistrationView) : ClickableSpan() {
    override fun onClick(widget: View) = view.expandDisclaimer()
}
