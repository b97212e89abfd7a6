/*
 * Builds a web view above a hidden accept bar in code. On creation a loading dialog is shown while
 * the connection monitor is asked for the registration state, with a RegistrationListener.
 * Pressing accept shows another loading dialog and asks again with true and a
 * RegistrationStatusListener. loadHtmlContent puts the given HTML into the web view and shows the
 * bar unless the status is REGISTERED.
 */
package com.alvetec.rdcframework.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.rdcframework.R;
import com.alvetec.rdcframework.model.DepositModel;
import com.alvetec.rdcframework.network.ConnectionMonitor;

import dialogs.LoadingDialog;

/**
 * Deposit registration: shows the terms of the deposit service and registers the account when the
 * user accepts them.
 */
public class RegistrationActivity extends AppCompatActivity {
    /**
     * Holds this activity itself.
     */
    public RegistrationActivity activity;
    public DepositModel depositModel;
    public LoadingDialog progressDialog;
    public WebView content;
    public LinearLayout bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        DepositModel.init(this);
        depositModel = DepositModel.getInstance();
        setTitle(R.string.rdc_deposit_registration);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new WebView(this);
        // A height of 0 with weight 1 lets the web view fill the space above the bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new LinearLayout(this);
        // Kept hidden until loadHtmlContent decides whether the terms still need accepting.
        bottomBar.setVisibility(View.GONE);
        Button accept = new Button(this);
        accept.setText(R.string.rdc_ok);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the dialog reference kept in the field with a new dialog for the accept
                // request.
                progressDialog = new LoadingDialog(RegistrationActivity.this, getString(R.string.rdc_loading));
                progressDialog.show();
                ConnectionMonitor.getInstance().updateRegistration(true, new RegistrationStatusListener(RegistrationActivity.this));
            }
        });
        bottomBar.addView(accept);
        root.addView(bottomBar);
        setContentView(root);

        progressDialog = new LoadingDialog(this, getString(R.string.rdc_loading));
        progressDialog.show();
        // false here versus true on accept separates the initial status query from the acceptance.
        ConnectionMonitor.getInstance().updateRegistration(false, new RegistrationListener(this));
    }

    /** Shows the text, and the bar to accept it while the account is not registered. */
    public void loadHtmlContent(String html) {
        // With a null base URL, the HTML is loaded as UTF-8 text.
        content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Any status other than REGISTERED, including UNKNOWN, shows the accept bar.
        bottomBar.setVisibility(depositModel.registrationStatus == DepositModel.RDCRegistrationStatus.REGISTERED
                ? View.GONE : View.VISIBLE);
    }
}
