package com.pridalia.dps.mobile.sdk.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.banking.bankinglibrary.activities.ViewClickListener
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.pridalia.dps.mobile.sdk.R

/**
 * QR code scanner of the web SDK: the first code read is returned as "qrcode_value" with
 * "success" true; the torch button switches the torch on and off.
 */
class ScanQRActivity : AppCompatActivity() {

    /** Whether the torch is on. */
    @JvmField
    var a = false

    private lateinit var barcodeView: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)
        barcodeView = findViewById(R.id.barcode_scanner)
        barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        findViewById<View>(R.id.torch_button).setOnClickListener(ViewClickListener(this, 7))
        barcodeView.decodeSingle { result ->
            setResult(RESULT_OK, Intent().putExtra("qrcode_value", result.text).putExtra("success", true))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }
}
