/*
 * Inflates the withdrawal's end view and exposes its success and error parts as public fields, so
 * the holding screen can show one part and fill its text; this class sets no visibility or text
 * itself.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;

/**
 * The end of an ATM withdrawal: the success message, or the error's title and message. The
 * withdrawal screen decides which one shows.
 */
public class MCWTerminalFragment extends SessionFragment {

    /**
     * Public so the holding screen can toggle visibility and set text; these fields stay null
     * until onCreateView has run.
     */
    public View successView;
    public View errorView;
    public TextView successMessageText;
    public TextView errorTitleText;
    public TextView errorMessageText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mcw_terminal_fragment, container, false);
        successView = rootView.findViewById(R.id.mcwSuccessView);
        errorView = rootView.findViewById(R.id.mcwErrorView);
        successMessageText = rootView.findViewById(R.id.mcwSuccessMessage);
        errorTitleText = rootView.findViewById(R.id.mcwErrorTitle);
        errorMessageText = rootView.findViewById(R.id.mcwErrorMessage);
        return rootView;
    }
}
