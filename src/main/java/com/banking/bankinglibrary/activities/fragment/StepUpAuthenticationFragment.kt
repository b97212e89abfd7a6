package com.banking.bankinglibrary.activities.fragment

import com.banking.bankinglibrary.controller.SessionFragment

/** The step-up authentication screen of a signed-in session; closing it ends the flow. */
class StepUpAuthenticationFragment : SessionFragment() {

    fun closeAuthentication() {
        requireActivity().finish()
    }
}
