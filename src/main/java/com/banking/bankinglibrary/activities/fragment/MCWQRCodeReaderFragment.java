/*
 * Runs a single QR-only scan on the camera view and turns the scanned text into one event on the
 * app's event bus. The text is parsed as a URL query string, and its two parameters decide whether
 * a DecodeEvent or an INVALID_CODE QRReaderErrorEvent is posted. The camera preview follows the
 * fragment's resume and pause.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.utils.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Collections;
import java.util.List;

import events.DecodeEvent;
import events.QRReaderErrorEvent;

/**
 * The camera reader of the ATM withdrawal: the ATM's code names its interaction and itself
 * ("atmId=...&amp;interactionId=..."). The code read is posted as a DecodeEvent, a code naming no
 * interaction as a QRReaderErrorEvent.
 */
public class MCWQRCodeReaderFragment extends SessionFragment implements BarcodeCallback {

    private DecoratedBarcodeView barcodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_scan_qr, container, false);
        barcodeView = rootView.findViewById(R.id.barcode_scanner);
        // Limiting the decoder to QR_CODE keeps other barcode kinds from being reported.
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
        // The torch button in the scan layout is hidden for this reader.
        rootView.findViewById(R.id.torch_button).setVisibility(View.GONE);
        // decodeSingle reports one result and then stops decoding, so a further scan needs another
        // call.
        barcodeView.decodeSingle(this);
        return rootView;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Prefixing "?" makes the scanned text a query, so "atmId=7&interactionId=42" yields atmId
        // 7 and interactionId 42.
        Uri code = Uri.parse("?" + result.getText());
        String interactionId = code.getQueryParameter("interactionId");
        String atmId = code.getQueryParameter("atmId");
        // A missing or empty value for either parameter is an invalid code; the error event still
        // carries whatever values were read, possibly null.
        if (TextUtils.isEmpty(interactionId) || TextUtils.isEmpty(atmId)) {
            Utils.getEventBus().post(new QRReaderErrorEvent(QRReaderErrorEvent.ErrorType.INVALID_CODE, interactionId, atmId));
        } else {
            Utils.getEventBus().post(new DecodeEvent(interactionId, atmId));
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preview runs from onResume to onPause, matching camera use to the time the fragment
        // is resumed.
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
