/*
 * Lets a WebView ask for a QR scan or an image, through two JavaScript-callable methods. Each
 * method first runs a permission check from b_2. If it passes, the method opens the scanner,
 * camera or chooser right away; if not, it shows a dialog through b_2.h with a permission launcher
 * whose grant callback retries the same action. All launchers are registered on the fragment while
 * this object is built, so the bridge must be created before the fragment reaches STARTED. Scan
 * results go straight to resultCallback, while file results reach the view model's JavaScript call
 * one second later.
 */
package app.bridge

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import com.banking.bankinglibrary.activities.CallbackRouter
import com.pridalia.dps.mobile.sdk.activity.ScanQRActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.google.gson.JsonObject
import org.json.JSONObject
import java.io.File

/**
 * Bridge class that provides QR code scanning and photo selection functionality
 */
class QrScanBridge(
    val fragment: BridgeFragment,
    val resultCallback: (String) -> Unit
): QrBridge {
    
    /**
     * Written by openCamera just before the camera intent is launched, and read back by the
     * chooser callback when the returned intent carries no data URI, so that callback can find the
     * photo file.
     */
    lateinit var pendingPhotoUri: Uri
    
    /**
     * Passed to the scan dialog as its settings launcher; on a grant it retries the scan, and on a
     * denial nothing is reported back to the page.
     */
    private val cameraPermissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            openScanner()
        }
    }

    private val photoPickerLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        it?.data?.let { intent ->
            val result = JsonObject().apply {
                if (intent.extras?.get("success") != null) {
                    addProperty("success", (intent.extras?.get("success") as Boolean))
                }
                intent.data?.let { fileUri ->
                    val json = JSONObject()
                    json.put(Constants.RESPONSE_TYPE, 2)
                    json.put(Constants.FILE_CONTENT_TYPE, fragment.requireContext().contentResolver.getType(fileUri))
                    json.put(Constants.FILE_PATH, "file://$fileUri")
                    json.put(Constants.FILE_NAME, ResourceCustomHandler.getFileName(fileUri, fragment.requireContext()))
                    json.put(Constants.REQUEST_ID, fragment.requestId)
                    addProperty("response", json.toString())
                    notifyDelayed(json)
                }
                addProperty("requestId", fragment.requestId)
            }

            resultCallback(result.toString())
        }
    }

    // Launcher for the image chooser and the camera intent
    private val chooserLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // A cancelled or failed pick is handed to the view model under request code 4100, and
            // no file message is queued for the page in that case.
            fragment.getViewModel().onActivityResult(requestCode = 4100, resultCode = result.resultCode, data = result.data)
        } else {
            // A picked photo comes as the result's data; a camera photo is in the file given to the camera
            val fileUri = result.data?.data ?: Uri.parse(pendingPhotoUri.path)
            val json = JSONObject()
            // Type 2 marks a URI returned by the picker and 5 marks the camera file; for example,
            // a camera return with null data falls back to a path-only Uri of the saved file, so
            // it gets type 5.
            json.put(Constants.RESPONSE_TYPE, if (result.data?.data != null) 2 else 5)
            // The request id is read from the fragment when the result arrives, not when the
            // launch happened, and notifyDelayed later reads it back from this object.
            json.put(Constants.REQUEST_ID, fragment.requestId)
            json.put(Constants.FILE_CONTENT_TYPE, fragment.requireContext().contentResolver.getType(fileUri))
            json.put(Constants.FILE_PATH, "file://$fileUri")
            json.put(Constants.FILE_NAME, ResourceCustomHandler.getFileName(fileUri, fragment.requireContext()))
            // The file message is not sent to resultCallback; it only reaches the page through the
            // delayed JavaScript call.
            notifyDelayed(json)
        }
    }

    /**
     * Used only on the pre-Android 10 branch of selectQRCodeFromPhotos; a grant opens the camera.
     */
    private val photoPermissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) openCamera()
    }

    /**
     * Used only on the Android 10 and later branch; a grant opens the image chooser.
     */
    private val galleryPermissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) openGallery()
    }

    private val cameraLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        val json = JSONObject()
        json.put(Constants.RESPONSE_TYPE, 5)
        json.put(Constants.REQUEST_ID, fragment.requestId)
        json.put(Constants.FILE_CONTENT_TYPE, fragment.requireContext().contentResolver.getType(Uri.parse(pendingPhotoUri?.path)))
        json.put(Constants.FILE_PATH, "file://" + Uri.parse(pendingPhotoUri?.path))
        json.put(Constants.FILE_NAME, ResourceCustomHandler.getFileName(Uri.parse(pendingPhotoUri?.path), fragment.requireContext()))
        notifyDelayed(json)
    }

    private val galleryLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedImageUri: Uri? = result.data?.data
            val json = JSONObject()
            json.put(Constants.RESPONSE_TYPE, 2)
            json.put(Constants.FILE_CONTENT_TYPE, fragment.requireContext().contentResolver.getType(selectedImageUri!!))
            json.put(Constants.FILE_PATH, "file://" + selectedImageUri)
            json.put(Constants.FILE_NAME, ResourceCustomHandler.getFileName(selectedImageUri, fragment.requireContext()))
            json.put(Constants.REQUEST_ID, fragment.requestId)
            notifyDelayed(json)
        }
    }

    // Launcher for the QR scanner
    private val scannerLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A result without an Intent, whatever its result code, produces no callback at all.
        it?.data?.let { intent ->
            val result = JsonObject().apply {
                // Each extra is copied only when present, so the JSON holds just the keys the
                // scanner set; qrcode_value is renamed to qrCodeValue and stored as its string
                // form.
                if (intent.extras?.get("qrcode_value") != null) {
                    addProperty("qrCodeValue", intent.extras?.get("qrcode_value").toString())
                }
                if (intent.extras?.get("success") != null) {
                    // The success extra must be a Boolean here, because any other type makes this
                    // cast throw.
                    addProperty("success", (intent.extras?.get("success") as Boolean))
                }
                if (intent.extras?.get("errorCode") != null) {
                    addProperty("errorCode", intent.extras?.get("errorCode").toString())
                }
                if (intent.extras?.get("errorDescription") != null) {
                    addProperty("errorDescription", intent.extras?.get("errorDescription").toString())
                }
                // requestId is always added, even when no other extra is present, so the page can
                // match the reply.
                addProperty("requestId", fragment.requestId)
            }

            // Unlike file results, scan results are delivered at once as a serialized JSON string.
            resultCallback(result.toString())
        }
    }

    // Back from the app's settings page: opens the camera when the storage permission was granted there
    val permissionCallback = fragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), CallbackRouter(this, 3)::onActivityResult
    )

    /**
     * Initiates QR code scanning using camera
     * Registered as JavaScript interface method
     */
    @JavascriptInterface
    override fun scanQRCode() {
        // When this b_2 check passes, the scanner opens at once and no dialog is shown.
        if (b_2.l(fragment.requireContext())) {
            openScanner()
        } else {
            // The two dialog branches differ only in their text: with this metadata key present,
            // the title and message come from its entry; without it, both are empty strings.
            if (fragment.getViewModel().getAppMetaData().containsKey(
                    k_2.i1().let { seed -> k_2.j1(169, if (seed * 5 % seed != 0) k_2.j1(8, "") else "") })) {
                // The key was checked just above, and the !! requires the value mapped to it to be
                // non-null as well.
                val cameraPermissionTag = fragment.getViewModel().getAppMetaData()[
                    k_2.i1().let { seed -> k_2.j1(73, if (seed * 2 % seed == 0) "" else d_2.C(125, "")) }]!!
                // Both branches pass cameraPermissionLauncher and the code 4, so a grant leads to
                // openScanner either way.
                b_2.h(
                    activity = fragment,
                    dialogTitle = cameraPermissionTag[k_2.i1().let { seed -> k_2.j1(5, if (seed * 3 % seed == 0) "" else d_2.C(110, "")) }].toString(),
                    dialogMessage = cameraPermissionTag[k_2.i1().let { seed -> k_2.j1(11, if (seed * 4 % seed == 0) "" else d_2.C(22, "")) }].toString(),
                    positiveButtonText = k_2.i1().let { seed -> k_2.j1(1617, if (seed * 4 % seed == 0) "" else d_2.C(75, "")) },
                    negativeButtonText = k_2.i1().let { seed -> k_2.j1(24, if (seed * 5 % seed == 0) "" else k_2.j1(41, "")) },
                    openSettingsLauncher = cameraPermissionLauncher,
                    cameraPermission = 4
                )
            }else {
                b_2.h(
                    activity = fragment,
                    dialogTitle = "",
                    dialogMessage = "",
                    positiveButtonText = k_2.i1().let { seed -> k_2.j1(63, if (seed * 4 % seed == 0) "" else k_2.j1(64, "")) },
                    negativeButtonText = k_2.i1().let { seed -> k_2.j1(14, if (seed * 2 % seed == 0) "" else d_2.C(106, "")) },
                    openSettingsLauncher = cameraPermissionLauncher,
                    cameraPermission = 4
                )
            }
        }
    }

    /**
     * Initiates photo selection from gallery or camera
     * Registered as JavaScript interface method
     */
    @JavascriptInterface
    override fun selectQRCodeFromPhotos() {
        // The choice of path depends on the API level: level 28 takes the camera path with the
        // b_2.n check, and level 29 (Android 10) or later takes the image chooser with the b_2.p
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (b_2.n(fragment.requireContext())) {
                openCamera()
            } else {
                // As in scanQRCode, the dialog text comes from the metadata entry when its key
                // exists, and is empty otherwise.
                if (fragment.getViewModel().getAppMetaData().containsKey(
                        d_2.B().let { seed -> d_2.C(43, if (seed * 3 % seed != 0) d_2.C(74, "") else "") })) {
                    val cameraPermissionTag = fragment.getViewModel().getAppMetaData()[
                        d_2.B().let { seed -> d_2.C(5, if (seed * 2 % seed != 0) k_2.j1(10, "") else "") }]!!
                    // The camera branch pairs photoPermissionLauncher with code 5, so a grant
                    // calls openCamera.
                    b_2.h(
                        activity = fragment,
                        dialogTitle = cameraPermissionTag[d_2.B().let { seed -> d_2.C(-44, if (seed * 5 % seed != 0) k_2.j1(89, "") else "") }].toString(),
                        dialogMessage = cameraPermissionTag[d_2.B().let { seed -> d_2.C(120, if (seed * 4 % seed != 0) d_2.C(99, "") else "") }].toString(),
                        positiveButtonText = d_2.B().let { seed -> d_2.C(73, if (seed * 4 % seed == 0) "" else d_2.C(100, "")) },
                        negativeButtonText = d_2.B().let { seed -> d_2.C(13, if (seed * 3 % seed != 0) d_2.C(66, "") else "") },
                        openSettingsLauncher = photoPermissionLauncher,
                        cameraPermission = 5
                    )
                }else {
                    b_2.h(
                        activity = fragment,
                        dialogTitle = "",
                        dialogMessage = "",
                        positiveButtonText = d_2.B().let { seed -> d_2.C(3, if (seed * 2 % seed == 0) "" else k_2.j1(15, "")) },
                        negativeButtonText = d_2.B().let { seed -> d_2.C(-36, if (seed * 4 % seed == 0) "" else k_2.j1(53, "")) },
                        openSettingsLauncher = photoPermissionLauncher,
                        cameraPermission = 5
                    )
                }
            }
        } else {
            if (b_2.p(fragment.requireContext())) {
                openGallery()
            } else {
                // Same metadata lookup pattern as the camera branch, but it leads to the gallery
                // launcher.
                if (fragment.getViewModel().getAppMetaData().containsKey(
                        d_2.B().let { seed -> d_2.C(98, if (seed * 3 % seed == 0) "" else k_2.j1(97, "")) })) {
                    val galleryPermissionTag = fragment.getViewModel().getAppMetaData()[
                        d_2.B().let { seed -> d_2.C(5, if (seed * 3 % seed != 0) k_2.j1(123, "") else "") }]!!
                    // The gallery branch pairs galleryPermissionLauncher with code 6, so a grant
                    // calls openGallery.
                    b_2.h(
                        activity = fragment,
                        dialogTitle = galleryPermissionTag[d_2.B().let { seed -> d_2.C(279, if (seed * 5 % seed != 0) k_2.j1(52, "") else "") }].toString(),
                        dialogMessage = galleryPermissionTag[d_2.B().let { seed -> d_2.C(69, if (seed * 4 % seed != 0) k_2.j1(44, "") else "") }].toString(),
                        positiveButtonText = d_2.B().let { seed -> d_2.C(81, if (seed * 3 % seed == 0) "" else k_2.j1(51, "")) },
                        negativeButtonText = d_2.B().let { seed -> d_2.C(-45, if (seed * 5 % seed != 0) d_2.C(82, "") else "") },
                        openSettingsLauncher = galleryPermissionLauncher,
                        cameraPermission = 6
                    )
                }else {
                    b_2.h(
                        activity = fragment,
                        dialogTitle = "",
                        dialogMessage = "",
                        positiveButtonText = d_2.B().let { seed -> d_2.C(4, if (seed * 3 % seed == 0) "" else k_2.j1(117, "")) },
                        negativeButtonText = d_2.B().let { seed -> d_2.C(5, if (seed * 2 % seed == 0) "" else d_2.C(112, "")) },
                        openSettingsLauncher = galleryPermissionLauncher,
                        cameraPermission = 6
                    )
                }
            }
        }
    }

    /**
     * Opens an image chooser for picking a photo
     */
    fun openGallery() {
        val intent = Intent(d_2.B().let { seed -> d_2.C(6, if (seed * 4 % seed != 0) d_2.C(103, "") else "") })
        intent.type = d_2.B().let { seed -> d_2.C(123, if (seed * 2 % seed == 0) "" else k_2.j1(64, "")) }
        // This assignment replaces the action given to the Intent constructor above.
        intent.action = d_2.B().let { seed -> d_2.C(2209, if (seed * 2 % seed == 0) "" else k_2.j1(112, "")) }
        // The chooser result goes to chooserLauncher, where a returned data URI yields response
        // type 2.
        chooserLauncher.launch(Intent.createChooser(intent,
            d_2.B().let { seed -> d_2.C(4, if (seed * 5 % seed != 0) d_2.C(24, "") else "") }))
    }

    /**
     * Opens the camera to take a new photo
     */
    fun openCamera() {
        val camIntent = Intent()
        camIntent.action = k_2.i1().let { seed -> k_2.j1(136, if (seed * 2 % seed != 0) k_2.j1(79, "") else "") }
        // The file lives in the fragment's app-specific external files directory under a fixed
        // name, so every capture reuses the same path.
        val photoFile = File(fragment.context?.getExternalFilesDir(null)?.absolutePath,
            k_2.i1().let { seed -> k_2.j1(2583, if (seed * 3 % seed == 0) "" else k_2.j1(40, "")) })
        // An existing file is deleted and recreated empty before the camera writes to it; when no
        // file exists, none is created here.
        if (photoFile.exists()) {
            photoFile.delete()
            photoFile.createNewFile()
        }

        val fileURI = Uri.fromFile(photoFile)
        // This must be set before the launch, because the chooser callback may fall back on it
        // once the camera returns.
        pendingPhotoUri = fileURI
        // The file URI is passed to the camera intent as an extra.
        camIntent.putExtra(k_2.i1().let { seed -> k_2.j1(305, if (seed * 4 % seed != 0) d_2.C(9, "") else "") }, pendingPhotoUri)
        camIntent.type = k_2.i1().let { seed -> k_2.j1(-7, if (seed * 2 % seed == 0) "" else k_2.j1(5, "")) }
        // The camera intent is launched directly, not wrapped in a chooser, and shares the
        // chooser's result handling with the gallery.
        chooserLauncher.launch(camIntent)
    }

    /**
     * Launches the QR scanner activity
     */
    fun openScanner() {
        // An explicit intent to ScanQRActivity, whose result is parsed by scannerLauncher.
        val intent = Intent(fragment.requireActivity(), ScanQRActivity::class.java)
        scannerLauncher.launch(intent)
    }

    /**
     * Notifies the WebView JavaScript layer with a delay
     * @param message The JSON message to send to the WebView
     */
    fun notifyDelayed(message: JSONObject) {
        // A new main-thread Handler posts the message after 1000 ms; nothing keeps a reference to
        // it, so a queued call cannot be cancelled and runs even if the fragment has changed state
        // by then.
        Handler(Looper.getMainLooper()).postDelayed({
            val json = JSONObject()
            // The caller's object is nested under FILE_UPLOAD with STATUS 200, and no failure
            // object is sent.
            json.put(Constants.FILE_UPLOAD, message)
            json.put(Constants.STATUS, 200)
            // message must contain REQUEST_ID, because JSONObject.get throws when the key is
            // absent; the chooser callback's caller puts it in before calling this.
            fragment.getViewModel().evaluateJavascriptInterface(
                methodName = Constants.JAVASCRIPT_METHOD_NAME,
                successObject = json.toString(),
                failureObject = null,
                requestId = message[Constants.REQUEST_ID].toString()
            )
        }, 1000)
    }
}
