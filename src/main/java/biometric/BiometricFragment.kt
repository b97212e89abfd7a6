package biometric

import com.banking.bankinglibrary.activities.fragment.BaseLoginFragment

/** The biometric login page shown beside the username page on the epoxy login screen. */
class BiometricFragment : BaseLoginFragment()
