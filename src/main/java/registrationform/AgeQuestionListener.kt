package registrationform

import android.widget.RadioGroup
import com.banking.nydig.flow.registration.view.CryptoRegistrationView

/** The age question was answered: the form's warning and accept button follow the answers. */
class AgeQuestionListener(private val view: CryptoRegistrationView) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) = view.updateAnswers()
}
