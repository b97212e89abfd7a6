// Stand-in for the video-banking SDK's terms screen: there is no video service, so it closes unaccepted.
package com.financialtown.ft_sdk;

import android.app.Activity;
import android.os.Bundle;

public class FTTermsAndConditionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
