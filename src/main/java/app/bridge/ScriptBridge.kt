/*
 * Gathers the seven bridge interfaces into one class so the web view needs a single JavaScript
 * object. Each override is a one-line pass-through to a per-feature bridge object, with its
 * arguments unchanged and no state of its own.
 */
package app.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

/**
 * The one object the bridge page's web view exposes to JavaScript: each call goes to the bridge
 * that does the work; results go back to the page through [evaluate].
 */
class ScriptBridge(
    val activity: FragmentActivity,
    val fragment: BridgeFragment,
    val evaluate: (String) -> Unit
) : JsBridgeHandler, LocationInterface, ApiClient, JavascriptBridge, PhotoShareApi, PopupInterface, QrBridge {

    /**
     * Each bridge is built once, when this object is, on the same fragment. Only the five that
     * send results back to the page get evaluate; photo share and popup get the fragment alone.
     */
    private val contacts = ContactsBridge(fragment, evaluate)
    private val location = LocationBridge(fragment, evaluate)
    private val permissions = PermissionBridge(fragment, evaluate)
    private val photoPicker = PhotoPickerBridge(fragment, evaluate)
    private val photoShare = PhotoShareBridge(fragment)
    private val popup = PopupBridge(fragment)
    private val qrScan = QrScanBridge(fragment, evaluate)

    /**
     * Android exposes to page JavaScript only the methods that carry this annotation, so each
     * override needs it; implementing the interface method alone does not make it callable from
     * the page.
     */
    @JavascriptInterface
    override fun getContacts() = contacts.getContacts()

    @JavascriptInterface
    override fun getOneContact() = contacts.getOneContact()

    @JavascriptInterface
    override fun getLocation() = location.getLocation()

    @JavascriptInterface
    override fun checkPermissions() = permissions.checkPermissions()

    @JavascriptInterface
    override fun selectFromPhotos(maxWidth: Int, maxHeight: Int) = photoPicker.selectFromPhotos(maxWidth, maxHeight)

    @JavascriptInterface
    override fun takePhoto(maxWidth: Int, maxHeight: Int) = photoPicker.takePhoto(maxWidth, maxHeight)

    @JavascriptInterface
    override fun sharePhoto(base64: String, subject: String?, to: String?) = photoShare.sharePhoto(base64, subject, to)

    @JavascriptInterface
    override fun shareText(text: String, to: String?) = photoShare.shareText(text, to)

    @JavascriptInterface
    override fun printPhoto(base64String: String, subject: String?, to: String?) = photoShare.printPhoto(base64String, subject, to)

    @JavascriptInterface
    override fun dismissPopup() = popup.dismissPopup()

    @JavascriptInterface
    override fun scanQRCode() = qrScan.scanQRCode()

    @JavascriptInterface
    override fun selectQRCodeFromPhotos() = qrScan.selectQRCodeFromPhotos()
}
