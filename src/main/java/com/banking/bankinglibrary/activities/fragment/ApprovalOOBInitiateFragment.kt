package com.banking.bankinglibrary.activities.fragment

import androidx.fragment.app.Fragment

/**
 * Start of an out-of-band approval confirmed by fingerprint. [authState] is the fingerprint error
 * code of the open prompt (7: the prompt's cancel reports an authentication error once);
 * [resultCallback] receives the fingerprint results.
 */
class ApprovalOOBInitiateFragment : Fragment() {
    var authState = -1
    var resultCallback: FingerprintLoginFragment.FingerprintListener? = null
}
