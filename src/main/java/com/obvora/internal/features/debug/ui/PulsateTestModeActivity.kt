/*
 * Shows a screen filled with the PulsateTestModeActivityBinding layout, and builds a PendingIntent
 * that opens it using the application context from PulsateProvider's DI, so it can be made without
 * an activity.
 */
package com.obvora.internal.features.debug.ui

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvora.databinding.PulsateTestModeActivityBinding
import com.obvora.internal.PulsateProvider

class PulsateTestModeActivity : AppCompatActivity() {

    private var mBinding: PulsateTestModeActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = PulsateTestModeActivityBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)
    }

    companion object {

        fun createPendingIntent(): PendingIntent {
            val context = PulsateProvider.getDI().application()
            val intent = Intent(context, PulsateTestModeActivity::class.java).apply {
                // NEW_TASK is needed because the start comes from an application context;
                // CLEAR_TOP drops activities above an existing instance.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // A fixed request code with FLAG_UPDATE_CURRENT makes repeated calls update one
            // PendingIntent; FLAG_IMMUTABLE stops the receiver filling in the intent.
            return PendingIntent.getActivity(
                context,
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
