/*
 * Shows a debug panel whose buttons open network, geofence and beacon views through the debug
 * manager from PulsateProvider's DI, and upload logs. Listeners are attached in onCreateView right
 * after the binding is inflated, because setupViewListeners asserts the binding is non-null. An
 * upload shows a progress dialog that cannot be cancelled, runs both PulsateLogTag sends in
 * lifecycleScope on the IO dispatcher, then switches to the main thread to dismiss that dialog and
 * show a success or error alert.
 */
package com.obvora.internal.features.debug.ui

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.emoji2.text.m_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.obvora.R
import com.obvora.databinding.PulsateTestModeFragmentBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateLogTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PulsateTestModeFragment : Fragment() {

    private var mBinding: PulsateTestModeFragmentBinding? = null
    private var mViewModel: PulsateTestModeViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mBinding = PulsateTestModeFragmentBinding.inflate(inflater, container, false)
        setupViewListeners()
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned after a configuration change.
        mViewModel = ViewModelProvider(this)[PulsateTestModeViewModel::class.java]
    }

    companion object {

        fun newInstance(): PulsateTestModeFragment =
            PulsateTestModeFragment()
    }

    private fun setupViewListeners() {
        // The debug manager is fetched from DI on each click rather than kept in a field.
        mBinding!!.networkBtn.setOnClickListener {
            PulsateProvider.getDI().pulsateDebugManager().showNetwork()
        }
        mBinding!!.geofenceBtn.setOnClickListener {
            PulsateProvider.getDI().pulsateDebugManager().showMap()
        }
        mBinding!!.beaconBtn.setOnClickListener {
            PulsateProvider.getDI().pulsateDebugManager().showBeacons()
        }
        mBinding!!.uploadBtn.setOnClickListener {
            val dialog = ProgressDialog.show(
                it.context, "Sending Logs",
                "Sending Logs. Please Wait...", true
            )
            dialog.setIcon(R.drawable.ic_cloud_upload_36)
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // The user cannot dismiss the dialog while sending, so only the coroutine below closes
            // it, on success or on failure.
            dialog.setCancelable(false)
            dialog.progress = 0
            dialog.show()
            // lifecycleScope cancels the coroutine when the fragment's lifecycle is destroyed;
            // Dispatchers.IO keeps the upload work off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // The screen-log send runs only if this call returns without throwing; a throw
                    // from either call skips to the catch block.
                    PulsateLogTag.sendLogsToFirebaseStorage()
                    PulsateLogTag.sendScreenLogsToFirebaseStorage()
                    // Dialogs must be created on the main thread
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        AlertDialog.Builder(it.context)
                            .setTitle("Sending Logs Complete")
                            .setMessage("Logs have been sent successfully.")
                            .setPositiveButton("Ok") { dialog, which -> }
                            .show()
                    }
                } catch (e: Throwable) {
                    // Throwable is caught, not only Exception, so any failure in either send ends
                    // in the error alert instead of leaving the progress dialog open.
                    m_2.f(PulsateProvider.Companion, null, 1, null, e)
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        AlertDialog.Builder(it.context)
                            .setTitle("Sending Logs Error")
                            .setMessage("Logs have not been sent. Please try again later.")
                            .setPositiveButton("Ok") { dialog, which -> }
                            .show()
                    }
                }
            }
        }
    }

}
