package com.pridalia.dps.mobile.sdk.bridge.controller

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.window.layout.b_2
import com.pridalia.dps.mobile.sdk.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import app.bridge.Constants
import app.bridge.ScriptBridge
import callbacks.ViewEventListener
import org.json.JSONObject
import app.network.request.ApiRequestConfig
import app.util.BridgeRegistry
import app.util.WebViewUtils

/**
 * BridgeFragment
 * @property context Context?
 * @property styleConfig ApiRequestConfig
 * @property loadStartTime Long
 * @property pageFinishTime Long
 * @constructor Create empty Bridge fragment
 */
open class BridgeFragment() : DialogFragment() {
    @JvmField
    var context: Context? = null
    lateinit var styleConfig: ApiRequestConfig
    @JvmField
    var loadStartTime: Long = 0
    @JvmField
    var pageFinishTime: Long = 0
    @JvmField
    val jsBridge = JsBridge()

    constructor(context: Context, styleConfig: ApiRequestConfig) : this() {
        this.context = context
        this.styleConfig = styleConfig
    }

    /**
     * On create view
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return View?
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_bridge_view, container, false)

    /** The page closed (its dismissPopup, or Back): the screen that showed it is told, unless it is only being recreated. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isStateSaved) (context as? ViewEventListener)?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        BridgeRegistry.addBridge(jsBridge)
    }

    override fun onStop() {
        super.onStop()
        BridgeRegistry.removeBridge(jsBridge)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        context?.let { context ->
            val webView = requireView().findViewById<WebView>(R.id.webView)

            webView?.let { webView ->
                val jsInvoker: (String) -> Unit = { requireView().findViewById<WebView>(R.id.webView).evaluateJavascript(it, null) }
                var scriptWidth = 0
                var scriptHeight = 0
                webView.setBackgroundColor(Color.parseColor(styleConfig.backgroundColor()))

                context.getSharedPreferences("", Context.MODE_PRIVATE)

                requireView().findViewById<WebView>(R.id.webView).addOnLayoutChangeListener { layoutView, _, _, _, _, _, _, _, _ ->
                    scriptWidth = layoutView.width
                    scriptHeight = layoutView.height
                }

                webView.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = true
                    cacheMode = WebSettings.LOAD_NO_CACHE
                }

                requireView().findViewById<ProgressBar>(R.id.progress_loading)?.let { progressBar ->
                    val progressBackgroundColor = Color.parseColor(styleConfig.progressColor())
                    progressBar.indeterminateTintList = ColorStateList.valueOf(progressBackgroundColor)
                    progressBar.visibility = ZERO
                }

                webView.addJavascriptInterface(
                    ScriptBridge(requireActivity(), this, jsInvoker),
                    "",
                )

                webView.webChromeClient = BridgeWebChromeClient()
                webView.webViewClient = BridgeWebViewClient(this, webView)

                if (b_2.H(requireContext())) {
                    Handler(Looper.getMainLooper()).post {
                        // Loads the page and marks the start of its load
                        webView.loadUrl(styleConfig.url)
                        loadStartTime = System.currentTimeMillis()
                    }
                } else {
                    b_2.g(requireActivity(), "", "", "")
                }
            } ?: run {
                handleMessage("")
                handleMessage("")
                handleMessage("")
                handleMessage("")
            }
        } ?: dismiss() // recreated by the system without its context and page: closes itself (the screen opens a new one)
    }

    inner class JsBridge

    /** The id of the page request that the bridges now answer. */
    @JvmField
    var requestId: String = ""

    fun getViewModel() = BridgeViewModel()

    /** Runs [script] in the page. */
    fun Z0(script: String) {
        view?.findViewById<WebView>(R.id.webView)?.evaluateJavascript(script, null)
    }

    /** What the bridges ask of their page: its permission texts, and calls of its script functions. */
    inner class BridgeViewModel {
        fun getAppMetaData(): Map<String, Map<String, String>> = styleConfig.dialogMessages()

        /** Calls the page's [methodName] with the success and failure objects (JSON text or null) and the request id. */
        fun evaluateJavascriptInterface(methodName: String, successObject: String?, failureObject: String?, requestId: String) {
            view?.findViewById<WebView>(R.id.webView)?.evaluateJavascript(
                "$methodName(${successObject ?: "null"},${failureObject ?: "null"},${JSONObject.quote(requestId)})", null
            )
        }

        /** An activity the page started ended without a result: the page's request fails with the result code. */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val failure = JSONObject().put(Constants.STATUS, resultCode).put("requestCode", requestCode)
            evaluateJavascriptInterface(Constants.JAVASCRIPT_METHOD_NAME, null, failure.toString(), requestId)
        }
    }

    @Throws(IOException::class)
    fun loadBitmap(uri: Uri): Bitmap =
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> MediaStore.Images.Media.getBitmap(context?.contentResolver, uri)

            else -> {
                val source = ImageDecoder.createSource(context?.contentResolver!!, uri)
                ImageDecoder.decodeBitmap(source)
            }
        }

    /**
     * Clears the stored value for the given key when one is present.
     */
    fun handleMessage(str: String) {
        WebViewUtils.getValue(requireContext(), str).also {
            if (it.isNotEmpty()) {
                WebViewUtils.saveValue(requireContext(), str, "")
            }
        }
    }

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun bitmapToBase64(bitmap: Bitmap): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            return Base64.encodeToString(byteArray, Base64.NO_WRAP)
        }
    }
}
