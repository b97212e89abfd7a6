/*
 * Exposes JavaScript bridges to a web page in a host WebView: contacts permission and listing, the
 * system contact picker, and printing of HTML, URLs or PDF data. Bridge methods post their work
 * onto the activity's UI thread as Runnable tasks. Results go back to the page through
 * runCallback, which evaluates callbackName(value) in the WebView. The connect object is the
 * shared state: it records the pending permission callback and the request codes, and it holds the
 * picker's result handler. Each bridge reaches the activity, context and WebView through the
 * ViewHost.
 */
package com.banking.bankinglibrary.sso.payrailz

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.provider.BaseColumns
import android.provider.ContactsContract
import android.provider.Settings
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.w0_2
import java.io.FileOutputStream
import org.json.JSONArray
import org.json.JSONObject

class PayrailzWebViewConnect(val host: ViewHost) {
/**
 * Supplies a nullable Activity, the WebView that scripts run in, and the launchers for activities
 * and permission requests.
 */
interface ViewHost {
    val activity: Activity?
    fun startActivityForResult(intent: Intent?, requestCode: Int)
    fun requestPermissions(permissions: Array<String>, requestCode: Int)
    fun getWebView(): WebView
}

    /**
     * Null when the host has no activity; every runOnUiThread call below is then skipped, so no
     * callback fires.
     */
    val activity: Activity?
        get() = host.activity
    /**
     * Taken from the WebView, so it is available even when activity is null; it serves the content
     * resolver, package manager and package name.
     */
    val context: Context
        get() = host.getWebView().context

    var params: Map<String, Any>? = null
    /**
     * authorizeGetContacts sets this to the callback name before it posts the permission request.
     */
    var pendingCallback: String? = null

    // Contacts
    var permissionRequestCode = 0

    // Pick Contact
    var activityRequestCode = 0
    /**
     * pickContact installs this together with activityRequestCode; it takes the picker's result
     * code and Intent and answers the page.
     */
    var activityResultHandler: ((Int, Intent?) -> Unit)? = null

    // Invoke script
    fun runCallback(callbackName: String?, retval: String?) {
        // JavascriptInterface methods run on a WebView background thread, while evaluateJavascript
        // must run on the UI thread, hence the hop through EvaluateJsTask.
        activity?.runOnUiThread(EvaluateJsTask(this, callbackName, retval))
    }

    /**
     * Base for the contacts bridges. It covers the permission request, status check and settings
     * shortcut, and holds the projection, MIME filter and row reader shared by ContactsReader and
     * PickContact.
     */
    open class ContactsBridge(val connect: PayrailzWebViewConnect) {

        /**
         * Fixed code that is stored on connect and handed to requestPermissions for the contacts
         * request.
         */
        val requestCode: Int = 0x9AE4
        /**
         * Per-instance flag, set only by authorizeGetContacts; it lets CheckContactsPermissionTask
         * tell denied from unknown, and it starts false again in each new bridge.
         */
        var permissionRequested: Boolean = false

        @JavascriptInterface
        fun authorizeGetContacts(callback: String) {
            // Set before posting, so a later status check reports denied rather than unknown if
            // the user refuses.
            permissionRequested = true
            val permissions: Array<String> = arrayOf(Manifest.permission.READ_CONTACTS)
            connect.permissionRequestCode = requestCode
            // Reads back the value just stored, so it equals the field above.
            val requestCode: Int = connect.permissionRequestCode
            connect.pendingCallback = callback
            // The request is posted to the UI thread; the grant result is not reported from this
            // method.
            connect.activity?.runOnUiThread(RequestPermissionsTask(connect, permissions, requestCode))
        }

        @JavascriptInterface
        fun getContactsAuthorizationStatus(callback: String) {
            connect.activity?.runOnUiThread(
                CheckContactsPermissionTask(this, callback)
            )
        }

        @JavascriptInterface
        fun goToSettings(callback: String) {
            val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", connect.context.packageName, null)
            }
            // startActivity is called straight from the JavaScript thread. The callback then runs
            // at once with an empty argument, i.e. callback(), without waiting for the user to
            // come back.
            connect.activity?.startActivity(intent)
            connect.runCallback(callback, "")
        }

        /**
         * Built from one string so each column constant appears once: newlines are dropped and the
         * text is split at commas. Every line has the same indent, so trimIndent leaves no spaces
         * around the names.
         */
        val projection: Array<String> =
            """
            ${ContactsContract.Data.CONTACT_ID},
            ${ContactsContract.Data.MIMETYPE},
            ${ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME},
            ${ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME},
            ${ContactsContract.CommonDataKinds.Phone.NUMBER},
            ${ContactsContract.CommonDataKinds.Email.DATA1},
            ${ContactsContract.CommonDataKinds.Phone.TYPE},
            ${ContactsContract.CommonDataKinds.Organization.COMPANY}
            """.trimIndent().replace("\n", "").split(",").toTypedArray()
        /**
         * These four kinds fill the four ? placeholders in both queries, so the count must stay
         * four.
         */
        val mimeTypes: Array<String> = arrayOf<String>(
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
        )

        companion object {
            // Merges one Data row into obj by its MIME type, as yielded by w0_2.j for the MIMETYPE
            // column. Name rows set firstName and lastName, organization rows set company, email
            // rows set email and phone rows set mobilePhone; rows of other types change nothing.
            // Later rows of the same kind overwrite earlier ones, except for phones.
            @JvmStatic
            fun readContactRow(cur: Cursor, obj: JSONObject) {
                when (w0_2.j(cur, ContactsContract.Data.MIMETYPE)) {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        obj.put("firstName", w0_2.j(cur, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
                        obj.put("lastName", w0_2.j(cur, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))
                    }

                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> obj.put(
                        "company",
                        w0_2.j(cur, ContactsContract.CommonDataKinds.Organization.COMPANY)
                    )

                    // The first phone is kept unless a later one is a mobile number
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> if (!obj.has("mobilePhone") || cur.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.TYPE).let { if (cur.isNull(it)) null else cur.getInt(it) } == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    ) obj.put("mobilePhone", w0_2.j(cur, ContactsContract.CommonDataKinds.Phone.NUMBER))

                    // Email.DATA and the projection's Email.DATA1 name the same column.
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> obj.put("email", w0_2.j(cur, ContactsContract.CommonDataKinds.Email.DATA))
                }
            }
        }
    }

    /**
     * Returns each contact's name, company, phone and email as a JSON array string, directly to
     * the calling script.
     */
    class ContactsReader(connect: PayrailzWebViewConnect) : ContactsBridge(connect) {

        @JavascriptInterface
        fun getContacts(): String {
            val res: ContentResolver = connect.context.contentResolver
            // The rows are sorted by CONTACT_ID so each contact's rows arrive together, and the
            // loop below relies on that to group them.
            val cur: Cursor? = res.query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                String.format("%s IN (?, ?, ?, ?)", ContactsContract.Data.MIMETYPE),
                mimeTypes,
                ContactsContract.Data.CONTACT_ID
            )
            val contacts: JSONArray = JSONArray()
            // Elvis binds tighter than >, so a null cursor counts as zero rows and the method
            // returns [].
            if (cur?.count ?: 0 > 0) {
                var thisContact: JSONObject? = null
                while (cur != null && cur.moveToNext()) {
                    val id: String? = w0_2.j(cur, ContactsContract.Data.CONTACT_ID)
                    // A new object starts whenever the id changes; rows with ids 3, 3, 7 give two
                    // objects, the second started at the row with id 7.
                    if (thisContact == null || thisContact.getString("id") != id) {
                        thisContact = JSONObject()
                        contacts.put(thisContact)
                        thisContact.put("id", id)
                    }
                    readContactRow(cur, thisContact)
                }
            }
            cur?.close()
            return contacts.toString()
        }
    }

    /**
     * Lets the page open the system contact picker and receive the chosen contact's fields through
     * a callback.
     */
    class PickContact(connect: PayrailzWebViewConnect) : ContactsBridge(connect) {

        /**
         * Fixed code stored on connect.activityRequestCode when the picker starts.
         */
        val requestCode2: Int = 0x2A56

        @JavascriptInterface
        fun isEnabled(): String {
            val intent: Intent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.Contacts.CONTENT_TYPE
            }
            // Returned as the string true or false, telling whether any installed activity
            // resolves a contact pick intent.
            return (intent.resolveActivity(connect.context.packageManager) != null).toString()
        }

        @JavascriptInterface
        fun pickContact(callback: String) {
            val intent: Intent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.Contacts.CONTENT_TYPE
            }
            // Runs later with the picker's result. On RESULT_OK it looks up the picked contact's
            // _ID, then reads that contact's Data rows of the four kinds. It passes the merged
            // object, or undefined when the pick was cancelled or no rows matched.
            val onActivityResult: (resultCode: Int, data: Intent?) -> Unit = { resultCode, data ->
                var thisContact: JSONObject? = null
                if (resultCode == Activity.RESULT_OK) {
                    val cr: ContentResolver = connect.context.contentResolver
                    val idCursor: Cursor? = cr.query(
                        data!!.data!!, arrayOf<String>(BaseColumns._ID),
                        null, null, null
                    )
                    idCursor!!.moveToFirst()
                    val contactId: Long = idCursor.getLong(0)
                    idCursor.close()
                    // No sort order is needed because all rows share one contact id; the selection
                    // args are the id followed by the four MIME types, five values for five
                    // placeholders.
                    val cur: Cursor? = cr.query(
                        ContactsContract.Data.CONTENT_URI,
                        projection,
                        String.format("%s = ? AND %s IN (?, ?, ?, ?)",
                            ContactsContract.Data.CONTACT_ID,
                            ContactsContract.Data.MIMETYPE),
                        arrayOf<String>(contactId.toString()) + mimeTypes,
                        null
                    )
                    if ((cur?.count ?: 0) > 0) {
                        thisContact = JSONObject()
                        while (cur != null && cur.moveToNext()) {
                            readContactRow(cur, thisContact)
                        }
                    }
                    cur?.close()
                }
                val parameter: String = thisContact?.toString() ?: "undefined"
                connect.runCallback(callback, parameter)
            }
            // The code and handler are stored before launching so they are in place when the
            // result comes; a second pick replaces the first handler.
            connect.activityRequestCode = requestCode2
            connect.activityResultHandler = onActivityResult
            connect.host.startActivityForResult(intent, connect.activityRequestCode)
        }
    }

    /**
     * Printing bridge that sends HTML strings, URLs or data URLs to Android's print service,
     * either from an off-screen WebView or, for PDF data, from raw bytes.
     */
    class PrintHtml(connect: PayrailzWebViewConnect) {
        val connect: PayrailzWebViewConnect

        /**
         * Holds the off-screen WebView from creation until its page finishes loading; a new print
         * call replaces it.
         */
        var webView: WebView? = null
        /**
         * Looked up once at construction; it stays null if there was no activity then, and
         * printDocument then prints nothing.
         */
        val printManager: PrintManager? =
            connect.activity?.getSystemService(Context.PRINT_SERVICE) as? PrintManager

        @JavascriptInterface
        fun isPrintAvailable(): Boolean {
            return printManager != null
        }

        @JavascriptInterface
        fun printHtml(html: String?, docName: String?, callback: String?) {
            // The work is posted to the UI thread because WebViews must be created and driven
            // there.
            connect.activity?.runOnUiThread(PrintHtmlTask(html, this, docName, callback))
        }

        @JavascriptInterface
        fun printUrl(url: String, docName: String?, callback: String?) {
            connect.activity?.runOnUiThread(PrintUrlTask(url, this, docName, callback))
        }

        fun createPrintingWebView(docName: String?, callback: String?) {
            // Needs a non-null activity. Printing waits for onPageFinished so the adapter captures
            // the loaded page.
            webView = WebView(connect.activity!!).apply {
                webViewClient = object: WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        // The adapter is made from the loaded view; clearing webView afterwards
                        // drops this bridge's reference to it.
                        printDocument(docName, callback) { jobName -> view.createPrintDocumentAdapter(jobName) }
                        webView = null
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        // Returning false keeps every navigation inside this WebView instead of
                        // handing it to another app.
                        return false
                    }
                }
            }
        }

        /**
         * Names the job, builds the adapter from the factory and starts the print. The callback
         * always gets true: also when printManager is null and nothing prints, and before the
         * print job completes.
         */
        fun printDocument(docName: String?, callback: String?, adapterFactory: (String) -> PrintDocumentAdapter) {
            if (printManager != null) {
                val jobName: String = docName ?: "Payrailz Document"
                val printAdapter: PrintDocumentAdapter = adapterFactory(jobName)
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
            }
            connect.runCallback(callback, "true")
        }

        /**
         * Feeds the print service the Base64-decoded bytes unchanged; PrintUrlTask uses it for PDF
         * data URLs.
         */
        class HtmlPrintAdapter(
                private val base64Data: String,
                private val name: String
        ) : PrintDocumentAdapter() {
            override fun onLayout(
                oldAttributes: PrintAttributes?,
                newAttributes: PrintAttributes,
                cancellationSignal: CancellationSignal?,
                callback: LayoutResultCallback,
                extras: Bundle?
            ) {
                // The page count is left unknown because the bytes are never parsed.
                if (cancellationSignal != null && cancellationSignal.isCanceled) {
                    callback.onLayoutCancelled()
                    return
                }
                val info: PrintDocumentInfo = PrintDocumentInfo.Builder(name)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                    .build()
                // Layout counts as changed whenever the attributes differ, which includes the
                // first call, when oldAttributes is null.
                callback.onLayoutFinished(info, newAttributes != oldAttributes)
            }

            override fun onWrite(
                pages: Array<PageRange>,
                destination: ParcelFileDescriptor,
                cancellation: CancellationSignal?,
                callback: WriteResultCallback
            ) {
                try {
                    // Invalid Base64 throws IllegalArgumentException, and the catch turns it into
                    // onWriteFailed with its message.
                    val data: ByteArray? = Base64.decode(base64Data, Base64.DEFAULT)
                    FileOutputStream(destination.fileDescriptor).use { outputStream ->
                        outputStream.write(data
                        )
                    }
                    // Cancellation is checked only after the bytes are written.
                    if (cancellation != null && cancellation.isCanceled) {
                        callback.onWriteCancelled()
                        return
                    }
                    // All pages are reported whatever ranges were asked for, since the bytes go
                    // out whole.
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (e: Exception) {
                    callback.onWriteFailed(e.message)
                }
            }
        }

        /**
         * Assigns the val declared without initializer. printManager's initializer runs earlier
         * and uses the constructor parameter, not this field.
         */
        init {
            this.connect = connect
        }
    }
}
