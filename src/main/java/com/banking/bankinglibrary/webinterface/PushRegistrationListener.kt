/*
 * When a token request completes successfully, asks the owning interface to register this device's
 * push destination; an unsuccessful task does nothing.
 */
package com.banking.bankinglibrary.webinterface

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class PushRegistrationListener(private val owner: PushDestinationJsInterface) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if(task.isSuccessful) {
            owner.registerDestination()
        }
    }
}
