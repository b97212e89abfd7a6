/*
 * On view creation this fragment wires up the message-of-the-day row, binds the promotions list to
 * an adapter, stores 0 as the new-notification count and sends a login-type messages request. A
 * successful reply refills promotions from the session's MessagesDataContainer and tells the
 * adapter. refreshContent redraws the message row from MessageOfTheDayDialog. The adapter and
 * dispatchMessage share one list object, so it is changed in place and never replaced.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.utils.MessageLocation;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import app.core.MessageOfTheDayDialog;
import app.util.PreferenceStore;
import session.SessionManager;

/**
 * The messages screen: the message of the day (tapping it opens it and marks it read) and the
 * customer's promotions. Opening it counts the new notifications as seen.
 */
public class MessagesFragment extends MotdDialogFragment {

    /**
     * The ArrayAdapter is built over this same list, so it is final and changed in place; a new
     * list would never reach the ListView.
     */
    public final List<String> promotions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.messages_fragment, container, false);
        // Tapping the row stores the message, redraws the row through refreshContent and then
        // opens MessageOfTheDayDialog with this fragment passed to it.
        findView(R.id.messages_motd).setOnClickListener(v -> {
            motdDialogOpen = true;
            PreferenceStore.putString("MESSAGE_OF_THE_DAY", MessageOfTheDayDialog.getMessageOfTheDay2(true));
            refreshContent();
            MessageOfTheDayDialog.showMessageOfTheDay(getActivity(), this);
        });
        ((ListView) findView(R.id.messages_list)).setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, promotions));
        // The value comes before the key in this call; the count is reset each time the view is
        // created.
        PreferenceStore.putInt(0, "NEW_NOTIFICATION_COUNT");
        MessagesInfoObj request = new MessagesInfoObj(MessageRequestTypeEnum.MESSAGE_LOGIN);
        // The FIID comes from a string resource run through Utils.formatId; the customer id comes
        // from the session.
        request.setFIID(Utils.formatId(Utils.getString(R.string.fiid)));
        request.setFICustomerId(SessionManager.getInstance().customerId);
        sendRequestWithLoading(request);
        return rootView;
    }

    @Override
    public void refreshContent() {
        String motd = MessageOfTheDayDialog.getMessageOfTheDay2(false);
        TextView motdView = findView(R.id.messages_motd);
        // TextUtils.isEmpty is true for both null and "", so either one hides the row rather than
        // showing a blank line.
        motdView.setVisibility(TextUtils.isEmpty(motd) ? View.GONE : View.VISIBLE);
        // A null message becomes empty text. Flag 0 is Html.FROM_HTML_MODE_LEGACY.
        motdView.setText(motd == null ? "" : Html.fromHtml(motd, 0));
        // The text is bold while MessageOfTheDayDialog reports a new message, and normal
        // otherwise.
        motdView.setTypeface(null, MessageOfTheDayDialog.hasNewMessage() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    @Override
    public void dispatchMessage(Message message) {
        // Any status other than SUCCESS is left to the base class's handling.
        if (message.arg1 != NetworkEventListener.Status.SUCCESS.code) {
            super.dispatchMessage(message);
            return;
        }
        // The loading dialog from sendRequestWithLoading is dismissed here, on the success path.
        dismissCurrentDialog();
        MessagesDataContainer messages = (MessagesDataContainer) SessionManager.getInstance().getDataContainer(MessagesDataContainer.class.getName());
        // The list is cleared before the null check, so a missing container leaves the list empty
        // rather than stale.
        promotions.clear();
        if (messages != null) {
            // Only these four locations are listed, in the order getMessagesByLocations returns
            // them.
            for (MessageDataContainer message1 : messages.getMessagesByLocations(MessageLocation.MOBILE_ACCOUNT_TOP_1,
                    MessageLocation.MOBILE_ACCOUNT_TOP_2, MessageLocation.MOBILE_ACCOUNT_TOP_3, MessageLocation.MOBILE_ACCOUNT_CARD)) {
                // The HTML is reduced to plain text because simple_list_item_1 shows each item as
                // a string.
                promotions.add(Html.fromHtml(message1.getHtml(), 0).toString());
            }
        }
        ((ArrayAdapter<?>) ((ListView) findView(R.id.messages_list)).getAdapter()).notifyDataSetChanged();
    }
}
