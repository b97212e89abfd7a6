/*
 * Lets web content hosted in a BridgeFragment share or print images that arrive as base64 text.
 * Sharing builds an intent, decodes the image, and writes it as a PNG into the external cache
 * directory. It then attaches an image URI that depends on the platform version: a new MediaStore
 * entry on Android 10 and later, or a file URI below that. Optional recipient and subject extras
 * are added, and the intent is launched in a chooser through a launcher registered at
 * construction. Printing decodes the same way and passes the bitmap to PrintHelper.
 */
package app.bridge

import androidx.activity.result.contract.ActivityResultContracts
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2
import com.banking.bankinglibrary.controller.AppSettingsResultHandler
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import androidx.print.PrintHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class PhotoShareBridge(fragment: BridgeFragment) :
    PhotoShareApi {
    @JvmField
    val fragment: BridgeFragment
    @JvmField
    var savedUri: Uri? = null
    @JvmField
    val resolver: ContentResolver
    /**
     * Registered in init, so chooser results go to an AppSettingsResultHandler built with this
     * bridge and 3.
     */
    @JvmField
    val chooserLauncher: ActivityResultLauncher<Intent>

    @JavascriptInterface
    override fun sharePhoto(base64: String, subject: String?, to: String?) {
        shareBase64Image(base64, subject, to)
    }

    @JavascriptInterface
    override fun shareText(text: String, to: String?) {
        // An empty base64 string skips the whole image branch, so the text reaches the intent only
        // as the subject extra.
        shareBase64Image("", text, to)
    }

    @SuppressLint("SetWorldReadable")
    fun shareBase64Image(base64: String, subject: String?, to: String?) {
        try {
            // Installs a VM policy with no detections, process-wide and beyond this call, so
            // sending Uri.fromFile results in an intent is not flagged.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            val shareIntent = Intent(
                d_2.C(5, d_2.B().let { if (it * 3 % it == 0) "" else d_2.C(49, "") }))
            // setFlags replaces every flag, so it must come before the later addFlags call or the
            // read grant would be wiped.
            shareIntent.setFlags(268435456)
            shareIntent.setType(
                d_2.C(131, d_2.B().let { if (it * 3 % it == 0) "" else d_2.C(11, "") }))
            if (base64.length > 0) {
                val decodedBytes: ByteArray = Base64.decode(base64, Base64.DEFAULT)
                // Bad base64 or undecodable bytes end in an exception, either from decode or from
                // compress on a null bitmap; the outer catch absorbs it and nothing is shared.
                val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                val file = File(
                    fragment.requireContext().getExternalCacheDir(),
                    d_2.C(-10, d_2.B().let { if (it * 5 % it == 0) "" else k_2.j1(109, "") }) + File.separator
                )
                val fOut: OutputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.flush()
                fOut.close()
                // ownerOnly set to false makes the cache file readable by other apps, which is
                // what lets them open a plain file URI.
                file.setReadable(true, false)
                // Android 10 and up gets a MediaStore content URI instead of the cache file; the
                // cache file is still written first in every branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    shareIntent.putExtra(
                        d_2.C(3, d_2.B().let { if (it * 2 % it == 0) "" else d_2.C(17, "") }),
                        saveBitmapToMediaStore(bitmap))
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    // Calls a no-argument static StrictMode method found by reflection, using a
                    // name computed at runtime.
                    StrictMode::class.java
                        .getMethod(
                            d_2.C(16, d_2.B().let { if (it * 2 % it == 0) "" else k_2.j1(26, "") }))
                        .invoke(null)
                    shareIntent.putExtra(
                        d_2.C(174, d_2.B().let { if (it * 4 % it == 0) "" else d_2.C(106, "") }),
                        Uri.fromFile(file))
                } else {
                    shareIntent.putExtra(
                        d_2.C(5, d_2.B().let { if (it * 5 % it == 0) "" else d_2.C(20, "") }),
                        Uri.fromFile(file))
                }
                // Lets the receiving app read content URIs the intent carries without holding
                // storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // A null or empty recipient adds no extra, and the same holds for the subject below.
            if (to != null && to.isNotEmpty()) {
                shareIntent.putExtra(
                    d_2.C(48, d_2.B().let { if (it * 4 % it == 0) "" else d_2.C(19, "") }), to)
            }
            if (subject != null && subject.isNotEmpty()) {
                shareIntent.putExtra(
                    d_2.C(-57, d_2.B().let { if (it * 2 % it != 0) k_2.j1(119, "") else "" }),
                    subject)
            }
            chooserLauncher.launch(
                Intent.createChooser(
                    shareIntent,
                    d_2.C(4, d_2.B().let { if (it * 2 % it != 0) k_2.j1(123, "") else "" })))
        } catch (e: Exception) {
            // Every failure stops here and is only printed, so the JavaScript caller gets no error
            // back.
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun saveBitmapToMediaStore(bitmap: Bitmap): Uri {
        // The name is a prefix, the current milliseconds and a suffix, so two saves in the same
        // millisecond produce the same name.
        val filename = d_2.C(-17, d_2.B().let { if (2 * it % it != 0) k_2.j1(122, "") else "" }) +
            System.currentTimeMillis() +
            d_2.C(153, d_2.B().let { if (2 * it % it != 0) k_2.j1(80, "") else "" })
        val contentValues = ContentValues()
        contentValues.put(
            d_2.C(6, d_2.B().let { if (it * 3 % it == 0) "" else d_2.C(45, "") }),
            filename
        )
        contentValues.put(
            d_2.C(-21, d_2.B().let { if (it * 4 % it == 0) "" else k_2.j1(112, "") }),
            d_2.C(3, d_2.B().let { if (it * 3 % it == 0) "" else d_2.C(60, "") })
        )
        contentValues.put(
            d_2.C(178, d_2.B().let { if (it * 4 % it != 0) k_2.j1(28, "") else "" }),
            Environment.DIRECTORY_PICTURES
        )
        contentValues.put(
            d_2.C(3, d_2.B().let { if (it * 5 % it != 0) d_2.C(55, "") else "" }),
            1
        )
        // A null insert result skips the write and the update, and the final !! then throws
        // NullPointerException.
        savedUri = resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
        val outputStream = savedUri?.let { resolver.openOutputStream(it) }
        outputStream?.use {
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                it
            )
        }
        outputStream?.flush()
        outputStream?.close()
        // Clearing first means the update sends only the single value set to 0 after the bytes are
        // written.
        contentValues.clear()
        contentValues.put(
            d_2.C(117, d_2.B().let { if (it * 5 % it != 0) d_2.C(91, "") else "" }),
            0
        )
        savedUri?.let { resolver.update(it, contentValues, null, null) }
        return savedUri!!
    }

    override fun printPhoto(base64String: String, subject: String?, to: String?) {
        val decodedBytes: ByteArray = Base64.decode(base64String, Base64.DEFAULT)
        val helper = PrintHelper(fragment.requireContext())
        // Bitmaps that fail to decode print nothing and raise no error.
        helper.scaleMode = 1
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        val jobName = k_2.j1(-42, k_2.i1().let { if (it * 2 % it != 0) k_2.j1(5, "") else "" })
        if (bitmap != null) {
            helper.printBitmap(jobName, bitmap)
        }
    }

    init {
        // requireContext throws IllegalStateException if the fragment is not attached, so the
        // bridge must be built with an attached fragment. Under the activity result API,
        // registration must also happen before the fragment is started.
        resolver = fragment.requireContext().getContentResolver()
        chooserLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            AppSettingsResultHandler(this, 3)
        )
        this.fragment = fragment
    }
}
