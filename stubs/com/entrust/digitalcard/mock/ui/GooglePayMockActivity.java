// Stand-in for the card-provisioning SDK's test wallet screen: closes at once.
package com.entrust.digitalcard.mock.ui;

import android.app.Activity;
import android.os.Bundle;

public class GooglePayMockActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
