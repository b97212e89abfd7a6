package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.utils.MessageLocation;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

import helpers.MessageContent;
import session.SessionManager;
import app.deposit.ui.ThemeColors;

/**
 * Shows the logout message content in a web view and logs the user out when it is left.
 */
public class XSellFragment extends SessionFragment {

    /**
     * Shows the logout message in a web view and logs the user out whenever the screen is left,
     * closed or resumed again.
     */
    public static final int DEFAULT_CLICK_ID = 0;

    /**
     * A reference to a "Logout" text view.
     */
    public TextView logoutTextView;

    /**
     * Flag to indicate whether this is the first onResume event to handle.
     */
    public boolean skipFirstResume;

    /**
     * Default Constructor
     */
    public XSellFragment() {
    	// The first resume follows creation and must not log out; every later one does.
    	skipFirstResume = true;
    }

    /**
     * Called when the fragment message container handles a newly posted message object.
     *
     * @param requestMsg
     *            message object handled.
     */
    @Override
    public final void dispatchMessage(Message requestMsg) {
        
        // arg1 2002 is handled as a success response and 2005 finishes the host. Every other code
        // goes to the superclass.
        switch ( requestMsg.arg1 ) {
            case 2002 :
                dismissCurrentDialog();
                // Only response 1096, the logout message request, drives the content display.
                if (requestMsg.arg2 == 1096) {
                    MessagesDataContainer msgDataCtnr = 
                    (MessagesDataContainer) SessionManager.getInstance().getDataContainer( MessagesDataContainer.class.getName() );
                    MessageDataContainer messageDataContainer = 
                    (msgDataCtnr != null) ? msgDataCtnr.getMessageForSingleLocation( MessageLocation.MOBILE_LOGOUT) : null;
                    MessageContent content = 
                    new MessageContent(messageDataContainer);
                    if (content.hasContent) {            	
                        this.logoutTextView.setVisibility(View.INVISIBLE);
                        final String decodedHtml = content.getHtml();
                        // The HTML is sent to the web view as base64 so characters such as '#' or
                        // '%' are not read as URL syntax.
                        final String base64EncodedHtml = Base64.encodeToString(decodedHtml.getBytes(), Base64.DEFAULT);
                        // The formatted string is discarded; this line has no effect.
                        String.format("Displayed content: %s", decodedHtml);
                        Utils.trace();
                        final XSellWebView webView = (XSellWebView) findView(R.id.xsell_browser);
                        webView.setOnErrorListener(new XSellListener(this));
                        webView.loadData(base64EncodedHtml, "text/html", "base64");
                    } else {
                        logout();
                    }
                }
                break;
            case 2005 :
                // Finishes the host and then also lets the superclass handle the same message.
                finishScreen();
                // falls through
            default :
                super.dispatchMessage(requestMsg);
                break;
        }
    }

    /**
     * Handles error messages received from the network layer.
     * @param error The message with error content.
     */
    @Override
    public final void handleErrorMessage(Message error) {
        switch (error.arg2) {
            // A failed logout-message request still logs the user out rather than leaving the
            // screen with no content.
            case 1096: {
                SessionManager.getInstance().getError(error.arg2);
                logout();
                break;
            }
            default: {
                super.handleErrorMessage(error);
                break;
            }
        }
    }

    /**
     * Logs out if a session is active.
     */
    public final void logout() {

        // Guards against logging out twice, since pause, resume, Back and close can all call this.
        if (isSessionActive()) {
            Utils.trace();
            super.logout(false, false);
        }
    }

    /**
     * Called when a key is pressed but before any other event listener.
     * 
     * @param keyCode
     *            A key code that represents the button pressed, from
     *            android.view.KeyEvent.
     * @param event
     *            The KeyEvent object containing full information about the
     *            event.
     * @return Return true to prevent this event from being propagated further,
     *         or false to indicate that you have not handled this event and it
     *         should continue to be propagated.
     */
    @Override
    public final boolean handleKeyEvent(final int keyCode, final KeyEvent event) {
        // Back logs out instead of going back to an earlier banking screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            logout();
            return true;
        } else {
            return super.handleKeyEvent(keyCode, event);
        }
    }

    /**
     * @see android.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request for the logout message is sent as soon as the fragment is created; its reply
        // arrives in dispatchMessage.
        final MessagesInfoObj requestInfo = new MessagesInfoObj(MessageRequestTypeEnum.MESSAGE_LOGOUT);
        requestInfo.setMessageLocation( MessageLocation.MOBILE_LOGOUT );
        requestInfo.setFIID(Utils.formatId(Utils.getString(R.string.fiid)));
        requestInfo.setFICustomerId(SessionManager.getInstance().customerId);
        this.sendRequestWithLoading(requestInfo);
    }
    
    /**
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     *      android.os.Bundle)
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        this.rootView = wrapLayoutInflater(inflater).inflate(R.layout.fragment_xsell, null);

        ImageView closeButton = (ImageView) findView(R.id.closeButtonImageView);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logout();
            }
        });

        logoutTextView = (TextView) findView(R.id.xsellLogoutTextView);
        logoutTextView.setBackgroundColor(ThemeColors.getThemeColor());

        return rootView;
    }

    @Override
    public final void onPause() {
        Utils.trace();
        super.onPause();
        // Leaving the screen in any way ends the session.
        logout();
    }

    /**
     * Redirects to logout on every resume except the first one.
     * @see android.app.Fragment#onResume()
     */
    @Override
    public final void onResume() {
        Utils.trace();
        super.onResume();
        if(skipFirstResume) {
        	skipFirstResume = false;
        } else {
	        logout();
	        finishScreen();
        }
    }

}
