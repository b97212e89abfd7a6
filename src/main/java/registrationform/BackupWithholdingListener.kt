package registrationform

import android.widget.RadioGroup
import com.banking.nydig.flow.registration.view.CryptoRegistrationView

/** The backup withholding question was answered: the form's warning and accept button follow the answers. */
class BackupWithholdingListener(private val view: CryptoRegistrationView) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) = view.updateAnswers()
}
