/*
 * Puts the send money screen into message-editing mode. It records analytics, shows the message
 * box layout and hides the scroll view, then tells the callback that editing has started. Finally
 * it focuses the message input and opens the keyboard on it.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import tracking.AnalyticsTracker;

public final class P2PMessageFieldClickListener implements View.OnClickListener {

    public final P2PSendMoneyFragment fragment;

    public P2PMessageFieldClickListener(final P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {// message field clicked
        AnalyticsTracker.track(IfsAppState.TRACK_POPMONEY_SEND_MONEY_MESSAGE_FIELD_UPDATED);
        int messageId = R.id.tmp_msg_box_layout;
        P2PSendMoneyFragment fragment = this.fragment;
        ((LinearLayout)fragment.findViewById(messageId)).setVisibility(View.VISIBLE);
        fragment.findViewById(R.id.ScrollView01).setVisibility(View.GONE);
        fragment.sendMoneyCallback.onEditStarted();
        // Focus is requested before showSoftInput, because the keyboard is shown for the view that
        // has focus.
        fragment.messageEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.messageEditText, 0);
    }
}
