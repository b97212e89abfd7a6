/*
 * Bridges web UI requests to Android image capture and picking, then sends each resulting image
 * back to the page as Base64 JPEG through `jsEvaluator`. `takePhoto` and `selectFromPhotos` store
 * the size limits, then either launch an intent directly or hand a permission launcher to `b_2.h`.
 * Each activity result handler decodes a `Bitmap`, shrinks it so its longer side fits the smaller
 * limit, compresses it and calls a page function. The camera, chooser and video handlers also
 * schedule `window.reloadWebUI()` one second later. All launchers are registered as properties at
 * construction, so the bridge must be built while the fragment can still register for results.
 */
package app.bridge

import androidx.activity.result.contract.ActivityResultContracts
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.k_2
import androidx.core.graphics.scale
import androidx.core.net.toUri
import androidx.sqlite.db.framework.d_2
import androidx.window.layout.b_2
import com.banking.bankinglibrary.controller.AppSettingsResultHandler
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.min

/**
 * JavaScript bridge that lets the web UI take a photo or pick one from the
 * gallery, asking for the needed permission first when it is missing.
 */
class PhotoPickerBridge(
    val fragment: BridgeFragment,
    val jsEvaluator: (String) -> Unit
) : JavascriptBridge {

    // =========================================================================
    // General state
    // =========================================================================
    var maxWidth: Int = 0

    /**
     * `maxWidth` and `maxHeight` are shared by every result handler. A limit applies only when
     * both are positive; otherwise images keep their size.
     */
    var maxHeight: Int = 0
    /**
     * This is set only by `launchFileCapture`, so `captureLauncher` checks `isInitialized` before
     * reading it rather than risk an `UninitializedPropertyAccessException`.
     */
    lateinit var pendingPhotoUri: Uri

    // Cache file used as the output target for file capture
    val cacheFile = File(
        fragment.requireContext().cacheDir,
        k_2.j1(41, "")
    )

    // =========================================================================
    // Activity result launchers
    // =========================================================================
    val captureLauncher: ActivityResultLauncher<Intent> =
       fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val bitmap: Bitmap? = when (result.resultCode) {
                // The bitmap stays null for any result code other than `RESULT_OK`, which makes
                // the reported status "failed".
                Activity.RESULT_OK -> run {
                    // First try to extract bitmap directly from result data
                    val fileUri = result.data?.data

                    // A file-scheme result is decoded from disk only after `isPermittedResultUri`
                    // accepts it and the file exists and is non-empty.
                    if (fileUri != null && fileUri.scheme == "file") {
                        val file = File(fileUri.path!!)
                        // The permission check runs before decoding, so files in the app's private
                        // data directory are never read, except `cacheFile`.
                        if (isPermittedResultUri(fileUri) && file.exists() && file.length() > 0) {
                            BitmapFactory.decodeFile(file.path)
                        } else {
                            null
                        }
                    } else {
                        // Otherwise the camera, launched without an output location, returns its photo as a small bitmap in the "data" extra;
                        // failing that, fall back to the photo URI set for file capture
                        val fileUri = if (this::pendingPhotoUri.isInitialized) pendingPhotoUri else null
                        // The "data" extra comes first. Only when it is absent is the pending URI
                        // opened through the content resolver.
                        result.data?.getParcelableExtra<Bitmap>("data") ?: if (fileUri != null) {
                            val contentResolver = fragment.requireContext().contentResolver
                            contentResolver.openInputStream(fileUri)?.use {
                                BitmapFactory.decodeStream(it)
                            }
                        } else {
                            null
                        }
                    }
                }
                else -> null
            }

            val base64 = bitmap?.let {
                // The smaller of the two limits bounds the longer side. For example, 4000x3000
                // with limits 1080 and 1920 gives a ratio of 1080/4000 = 0.27, so the output is
                // 1080x810. An 800x600 image gives 1.35, which is capped at 1, so small images are
                // never enlarged.
                val maxDim = maxOf(it.width, it.height)
                val ratio = if (maxDim > 0) {
                    (if (maxWidth > 0 && maxHeight > 0) {
                        min(maxWidth, maxHeight).toFloat() / maxDim
                    } else {
                        1f
                    }).coerceAtMost(1f)
                } else 1f

                // `toInt` truncates, so 3000 * 0.27 = 810.0 gives 810, but fractional results
                // round down.
                val width = (it.width * ratio).toInt()
                val height = (it.height * ratio).toInt()

                val scaled = Bitmap.createScaledBitmap(it, width, height, true)
                val output = ByteArrayOutputStream()
                // Quality is fixed at 70. `NO_WRAP` keeps the Base64 text on one line so it can
                // sit inside a single-quoted JavaScript literal.
                scaled.compress(Bitmap.CompressFormat.JPEG, 70, output)
                Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
            }

            val status = if (bitmap == null) "failed" else "success"
            // When decoding failed, `base64` is null and the string template inserts the text null
            // as the second argument.
            jsEvaluator("""window.onImageCaptureResponse('$status','$base64')""")
            // The reload goes through `scheduleEvaluate`, so it runs one second after the response
            // call rather than immediately.
            scheduleEvaluate("""window.reloadWebUI()""".trimIndent())

        }


    /**
     * On grant the camera opens; on denial the page gets a failed response with no image and no
     * reload.
     */
    val cameraPermissionLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) launchCamera() else {
                jsEvaluator("""window.onImageCaptureResponse('failed', '')""")
            }
        }

    /**
     * This maps only the result code to a status string and never carries image data.
     */
    val settingsLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> jsEvaluator("""window.onImageCaptureResponse('success', '')""")
                Activity.RESULT_CANCELED -> jsEvaluator("""window.onImageCaptureResponse('cancelled', '')""")
                else -> jsEvaluator("""window.onImageCaptureResponse('error', '')""")
            }
        }


    /**
     * This handles results from both `launchGalleryChooser` and `launchFileCapture`, so it must
     * cope with a URI in the result as well as a file written to `cacheFile`.
     */
    val chooserLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            val callback: (String, String) -> Unit = { status: String, base64: String ->
                if (status == "success") {
                    // The Base64 here is wrapped in double quotes, and the function name depends
                    // on the status: `onImageCaptureResponse300s` for success, `300f` otherwise.
                    jsEvaluator("""window.onImageCaptureResponse300s('$status', "$base64")""")
                } else {
                    jsEvaluator("""window.onImageCaptureResponse300f('$status', "$base64")""")
                }
                scheduleEvaluate("""window.reloadWebUI()""")
            }

            var bitmap: Bitmap? = null
            if (result != null) {
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // Prefer URI from result data if available
                        val resultUri = result.data?.getStringExtra("file").toString().toUri()

                        val decodedFromUri: Bitmap? =
                            if (resultUri != null && isPermittedResultUri(resultUri)) {
                                // Any exception from opening or decoding is swallowed to null,
                                // which lets the `cacheFile` fallback below take over.
                                try {
                                    val resolver = fragment.requireContext().contentResolver
                                    resolver.openInputStream(resultUri)?.use { input ->
                                        BitmapFactory.decodeStream(input)
                                    }
                                } catch (e: Exception) {
                                    null
                                }
                            } else {
                                null
                            } ?: try{
                             BitmapFactory.decodeFile(cacheFile.path)
                        }catch (e:Exception){null}

                        bitmap = decodedFromUri

                    }
                    else -> {
                        // Cancelled or other result code
                    }
                }
            }

            // The value is copied into a `val` so the null check smart-casts it for the scaling
            // code.
            val finalBitmap = bitmap
            if (finalBitmap != null) {
                val maxDim = maxOf(finalBitmap.width, finalBitmap.height)
                val ratio = if (maxDim > 0) {
                    (if (maxWidth > 0 && maxHeight > 0) {
                        min(maxWidth, maxHeight).toFloat() / maxDim
                    } else {
                        1f
                    }).coerceAtMost(1f)
                } else 1f

                val width = (finalBitmap.width * ratio).toInt()
                val height = (finalBitmap.height * ratio).toInt()
                // The core-ktx `scale` extension is used here, with the same ratio rule as
                // `captureLauncher`.
                val scaled = finalBitmap.scale(width, height)
                val output = ByteArrayOutputStream()
                scaled.compress(Bitmap.CompressFormat.JPEG, 70, output)
                val base64 = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
                callback("success", base64)
            } else {
                callback("failed", "")
            }
        }

    /**
     * Its grant path leads to file capture and its denial to `onImageCaptureResponse300f`,
     * matching the chooser's failure callback.
     */
    val galleryPermissionLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) launchFileCapture() else {
                jsEvaluator("""window.onImageCaptureResponse300f('failed', '')""")
            }
        }
    /**
     * Its grant path leads to the gallery chooser, while its denial reports through
     * `onImageCaptureResponse200f` rather than the `300f` function.
     */
    val mediaPermissionLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) launchGalleryChooser() else {
                jsEvaluator("""window.onImageCaptureResponse200f('failed', '')""")
            }
        }

    /**
     * This decodes an image from the result's data URI and reports both outcomes through
     * `onImageCaptureResponse200s`, with the status as the first argument.
     */
    val videoLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            var bitmap: Bitmap? = when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val uri = result.data?.data
                    val contentResolver = fragment.requireContext().contentResolver
                    // `takeIf` drops URIs rejected by `isPermittedResultUri`, so no stream is
                    // opened for them and the status becomes "failed".
                    val input = uri?.takeIf { isPermittedResultUri(it) }?.let { contentResolver.openInputStream(it) }
                    input?.use {
                        BitmapFactory.decodeStream(it)
                    }
                }

                else -> null
            }

            val finalBitmap = bitmap
            val base64 = finalBitmap?.let { bmp ->
                val maxDim = maxOf(bmp.width, bmp.height)
                val ratio = if (maxDim > 0) {
                    (if (maxWidth > 0 && maxHeight > 0) {
                        min(maxWidth, maxHeight).toFloat() / maxDim
                    } else {
                        1f
                    }).coerceAtMost(1f)
                } else 1f

                val width = (bmp.width * ratio).toInt()
                val height = (bmp.height * ratio).toInt()

                val scaled = bmp.scale(width, height)
                val output = ByteArrayOutputStream()
                scaled.compress(Bitmap.CompressFormat.JPEG, 70, output)
                Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
            }

            val status = if (finalBitmap == null) "failed" else "success"
            jsEvaluator("""window.onImageCaptureResponse200s('$status','${base64}')""")
            scheduleEvaluate("""window.reloadWebUI()""")
        }

    /**
     * When the settings screen returns `RESULT_OK`, the camera launches again without checking the
     * permission; other codes only report a status.
     */
    val appSettingsLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> launchCamera()
                Activity.RESULT_CANCELED -> jsEvaluator("""window.onImageCaptureResponse('cancelled', '')""")
                else -> jsEvaluator("""window.onImageCaptureResponse('error', '')""")
            }
        }


    // Back from the app's settings page: opens the gallery when the photo permission was granted there
    val permissions: ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AppSettingsResultHandler(this, 2))

    /**
     * Opens the gallery chooser (file capture below Android 10), asking for
     * the permission first when it is missing. [maxWidth] and [maxHeight]
     * are stored for the result handlers.
     */
    @JavascriptInterface
    override fun selectFromPhotos(maxWidth: Int, maxHeight: Int) {
        // The limits are stored before any branching because the result handlers read them later,
        // after the asynchronous intent or permission flow finishes.
        this.maxWidth = maxWidth
        this.maxHeight = maxHeight

        // This code is passed to `b_2.h` for the file-capture path; the Android 10+ path passes 6
        // instead.
        val requestCode = 5

        // Below Android 10 the flow uses `launchFileCapture` and `galleryPermissionLauncher`; from
        // Android 10 on it uses `launchGalleryChooser` and `mediaPermissionLauncher`.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // When `b_2.n` returns true, capture starts at once and no dialog texts are read.
            if (b_2.n(fragment.requireContext())) {
                launchFileCapture()
            }
            else if (fragment.styleConfig.dialogMessages().containsKey(d_2.C(3, "")))
            {
                // The `!!` relies on the preceding `containsKey` check for the same key.
                // `toString` on a missing inner entry yields the text null rather than throwing.
                val texts = fragment.styleConfig.dialogMessages()[d_2.C(3, "")]!!
                b_2.h(
                    fragment,
                    texts[d_2.C(583, "")].toString(),
                    texts[d_2.C(6, "")].toString(),
                    d_2.C(-54, ""),
                    d_2.C(4, ""),
                    requestCode,
                    openSettingsLauncher = galleryPermissionLauncher
                )

            } else {
                // When no configured texts exist, `b_2.h` receives empty title and message strings
                // but the same launcher and request code.
                b_2.h(
                    fragment,
                    "",
                    "",
                    d_2.C(935, ""),
                    d_2.C(5, ""),
                    requestCode,
                    openSettingsLauncher = galleryPermissionLauncher
                )
            }
        } else {
            // When `b_2.p` returns true, the chooser opens directly; otherwise
            // `mediaPermissionLauncher` is passed to `b_2.h`.
            if (b_2.p(fragment.requireContext())) {
                launchGalleryChooser()
            }
            else if (fragment.styleConfig.dialogMessages().containsKey(d_2.C(2013, "")))
            {
                val texts = fragment.styleConfig.dialogMessages()[d_2.C(703, "")]!!
                b_2.h(
                    fragment,
                    texts[d_2.C(3, "")].toString(),
                    texts[d_2.C(89, "")].toString(),
                    d_2.C(38, ""),
                    d_2.C(-116, ""),
                    6,
                    openSettingsLauncher = mediaPermissionLauncher
                )
            } else {
                b_2.h(
                    fragment,
                    "",
                    "",
                    d_2.C(1419, ""),
                    d_2.C(206, ""),
                    6,
                    openSettingsLauncher = mediaPermissionLauncher
                )
            }
        }
    }

    /**
     * Launch the camera to take a photo, asking for the permission first
     * when it is missing. [maxWidth] and [maxHeight] set the intended
     * maximum dimensions.
     */
    @JavascriptInterface
    override fun takePhoto(maxWidth: Int, maxHeight: Int) {
        // These overwrite any limits left from an earlier gallery request, so the latest call
        // always decides the scaling.
        this.maxWidth = maxWidth
        this.maxHeight = maxHeight
        val requestCode = 4


        // When `b_2.l` returns true, the camera launches immediately; otherwise
        // `cameraPermissionLauncher` is handed to `b_2.h` with request code 4.
        if (b_2.l(fragment.requireContext()))
        {
            launchCamera()
        }
        else if (fragment.styleConfig.dialogMessages().containsKey(d_2.C(18, "")))
        {
            val texts = fragment.styleConfig.dialogMessages()[d_2.C(-7, "")]!!
            b_2.h(
                fragment,
                texts[d_2.C(120, "")].toString(),
                texts[d_2.C(817, "")].toString(),
                d_2.C(60, ""),
                d_2.C(3, ""),
                requestCode,
                openSettingsLauncher = cameraPermissionLauncher
            )
        } else {
            b_2.h(
                fragment,
                "",
                "",
                d_2.C(104, ""),
                d_2.C(42, ""),
                requestCode,
                openSettingsLauncher = cameraPermissionLauncher
            )
         }
    }

    /**
     * Launch the device camera to take a photo.
     */
    fun launchCamera() {

        // Only the action string is set, so the camera gets no output location and
        // `captureLauncher` relies on the "data" extra or `pendingPhotoUri`.
        val intent = Intent(d_2.C(5, ""))
        try {
            // A launch failure is only printed, so the page gets no response call in that case.
            captureLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Evaluates [script] on the main thread after a one second delay.
     */
    fun scheduleEvaluate(script: String) {
        // A new main-looper `Handler` is created on each call, so scheduled scripts run on the UI
        // thread whichever thread calls this.
        Handler(Looper.getMainLooper()).postDelayed({ jsEvaluator(script) }, 1000L)
    }

    /**
     * Returns false for URIs that point into this app's own private data
     * (other than [cacheFile]) or to a content provider of this app.
     */
    private fun isPermittedResultUri(uri: Uri): Boolean {
        // The result is false when the URI can't be checked: a missing path or authority, or any
        // exception.
        val context = fragment.requireContext()
        return try {
            when (uri.scheme) {
                "file" -> {
                    // `canonicalFile` resolves `..` segments and symbolic links, so a path that
                    // only appears to sit outside the data directory is judged by its real
                    // location.
                    val file = File(uri.path ?: return false).canonicalFile
                    val dataDir = File(context.applicationInfo.dataDir).canonicalFile
                    // Kotlin's `File.startsWith` compares whole path components. `cacheFile` is
                    // the one allowed path inside the data directory; paths outside it, such as
                    // external storage, pass.
                    file == cacheFile.canonicalFile || !file.startsWith(dataDir)
                }
                "content" -> {
                    val authority = uri.authority ?: return false
                    // An authority with no resolvable provider gives a null package name, which
                    // differs from this package, so it passes. Only this app's own providers are
                    // refused.
                    context.packageManager.resolveContentProvider(authority, 0)?.packageName != context.packageName
                }
                else -> true
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Ask the user to pick an image through a chooser.
     */
    fun launchGalleryChooser() {

        // Both the MIME type and the action are set on the pick intent before it is wrapped.
        val pickIntent = Intent(k_2.j1(104, "")).apply {
            type = k_2.j1(1221, "")
            action = k_2.j1(-13, "")
        }

        // The chooser title comes from `k_2.j1`, and the result returns to `chooserLauncher`.
        val chooserIntent = Intent.createChooser(pickIntent, k_2.j1(81, ""))
        chooserLauncher.launch(chooserIntent)
    }

    /**
     * Launch file capture into [cacheFile]; the result arrives via chooserLauncher.
     */
    fun launchFileCapture() {

        val photoIntent = Intent()
        photoIntent.action = k_2.j1(5, "")
        // An existing file is deleted and recreated empty, so an earlier capture can't be decoded
        // by the chooser fallback. If no file exists, none is created here.
        if (cacheFile.exists()) {
            cacheFile.delete()
            cacheFile.createNewFile()
        }

        pendingPhotoUri = cacheFile.toUri()
        // The same URI is passed to the intent and kept in `pendingPhotoUri`, which
        // `captureLauncher` also falls back to.
        photoIntent.putExtra(k_2.j1(40, ""), pendingPhotoUri)

        photoIntent.type = k_2.j1(1813, "")

        // The result arrives in `chooserLauncher`, which tries the "file" extra first and then
        // decodes `cacheFile`.
        chooserLauncher.launch(photoIntent)
    }



}
