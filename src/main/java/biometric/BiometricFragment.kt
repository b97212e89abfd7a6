package biometric

import com.banking.bankinglibrary.activities.fragment.FingerprintLoginFragment

/** The biometric login page shown beside the username page on the epoxy login screen: the pager layout's biometric page. */
class BiometricFragment : FingerprintLoginFragment()
