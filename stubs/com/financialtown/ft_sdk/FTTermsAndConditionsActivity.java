// Stand-in for the video-banking SDK's terms screen: accepting the terms starts the call to the person group
// ("info": FTVideoActivityInfo) and answers RESULT_OK; leaving answers RESULT_CANCELED.
package com.financialtown.ft_sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class FTTermsAndConditionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        Button accept = new Button(this);
        accept.setText(android.R.string.ok);
        accept.setOnClickListener(v -> {
            FT_MobileWebService.calls.add((FTVideoActivityInfo) getIntent().getSerializableExtra("info"));
            setResult(RESULT_OK);
            finish();
        });
        setContentView(accept);
    }
}
