/*
 * Shows the fragment's toast view on each one-second tick of a three-second countdown, then hides
 * it when the countdown finishes.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.CountDownTimer
import android.view.View

class ApprovalToastTimer(val fragment: ApprovalsFragment): CountDownTimer(3000, 1000) {

    override fun onFinish() {
        fragment.toastView!!.visibility = View.GONE
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.toastView!!.visibility = View.VISIBLE
    }
}
