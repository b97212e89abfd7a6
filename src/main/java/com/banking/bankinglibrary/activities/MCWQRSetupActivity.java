package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.navigation.StaticNavigationItem;

import router.CryptoBuyRouterInterface;

/**
 * The QR withdrawal setup screen; its base injects it once. Its button opens the QR reader on the
 * ATM's code; the interaction and ATM read start the withdrawal screen, a code that can't be used
 * (read twice, timed out, unreadable) asks to scan again.
 */
public class MCWQRSetupActivity extends MCWQRSetupActivityBase {
    private static final int SCAN_REQUEST = 1;

    public CryptoBuyRouterInterface navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.mcw_qr_setup_activity, false, null);
        findViewById(R.id.mcwScanButton).setOnClickListener(
                (View v) -> startActivityForResult(new Intent(this, MCWQRCodeCaptureActivity.class), SCAN_REQUEST));
        // The screen hosts no fragment, so a headless one answers the toolbar's Log Out.
        addSessionFragment(R.id.dynamic_content);
    }

    @Override
    public StaticNavigationItem getCurrentNavItem() {
        return StaticNavigationItem.MOBILE_CASH;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SCAN_REQUEST) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, MCWServiceActivity.class).putExtras(data));
            finish();
        } else if (resultCode == 11) {
            ((TextView) findViewById(R.id.mcwScanMessage)).setText(R.string.mcw_qr_setup_scan_again);
        }
    }
}
