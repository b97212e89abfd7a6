/*
 * Builds its layout in code: a radio group of destinations, an OK button that sends
 * highRiskRequest, and a button that posts CannotAccessNumbersEvent. Neither request is assigned
 * in this class. dispatchMessage sorts each reply. A status other than 2002 posts an error event.
 * A reply whose type matches destinationsRequest and requestType fills the radio group or posts a
 * no-destinations event. Any other reply posts OOBStartPollingEvent with the chosen contact.
 * selectedContact is set by radio clicks and survives recreation only as its IDType string.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.events.OOBNoDestinationsEvent;
import com.banking.bankinglibrary.events.OOBRequestErrorEvent;
import com.banking.bankinglibrary.events.OOBStartPollingEvent;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;

import oob.CannotAccessNumbersEvent;
import session.SessionManager;

/**
 * Out-of-band check of a payment: the user picks one of the numbers on file to be called or
 * texted; the payment's check is then started (highRiskRequest) and P2POOBActivity goes on to poll.
 * The outcome goes to the activity over the event bus.
 */
public class OOBInitiateFragment extends SessionFragment {
    /**
     * Its request type is what dispatchMessage compares with arg2 to spot the destination-list
     * reply.
     */
    public OOBDestinationsInfoObj destinationsRequest;
    public InitOOBHighRiskInfoObj highRiskRequest;
    /**
     * Set from highRiskRequest when OK is pressed. dispatchMessage needs it to equal arg2, as well
     * as destinationsRequest's type, before it treats a reply as the destination list.
     */
    public int requestType;
    /**
     * Set only by the radio buttons' click listeners. OK sends nothing while it is null.
     */
    public ContactInfo selectedContact;
    /** The id of the destination chosen before the screen was recreated; the activity looks it up again. */
    public String selectedContactId;
    public RadioGroup destinationGroup;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the saved id is restored, never the ContactInfo object itself.
        if (savedInstanceState != null) {
            selectedContactId = savedInstanceState.getString("oob_selected_contact_id");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code, with no layout resource.
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        destinationGroup = new RadioGroup(requireContext());
        layout.addView(destinationGroup);
        Button continueButton = new Button(requireContext());
        continueButton.setText(R.string.AlertButton_OK);
        continueButton.setOnClickListener(v -> {
            // Both must be set. Pressing OK with no choice or no request does nothing and shows no
            // message.
            if (selectedContact != null && highRiskRequest != null) {
                requestType = highRiskRequest.getRequestType();
                sendRequestWithLoading(highRiskRequest);
            }
        });
        layout.addView(continueButton);
        Button noAccessButton = new Button(requireContext());
        noAccessButton.setText(R.string.dialog_fragment_negative_button);
        // No request is sent here; the bus event leaves it to the activity.
        noAccessButton.setOnClickListener(v -> Utils.getBus().post(new CannotAccessNumbersEvent()));
        layout.addView(noAccessButton);
        rootView = layout;
        return rootView;
    }

    public final OOBDestinationDataContainer getDestinations() {
        return (OOBDestinationDataContainer) SessionManager.getInstance().getDataContainer(OOBDestinationDataContainer.class.getName());
    }

    /** Lists the call and text destinations, with the chosen one checked. */
    public final void updateDestinationViews() {
        OOBDestinationDataContainer destinations = getDestinations();
        // Clearing first keeps a second destination reply from adding the rows twice.
        destinationGroup.removeAllViews();
        // Call destinations come first and text destinations after, each in the order their map's
        // values() returns.
        ArrayList<ContactInfo> contacts = new ArrayList<>(destinations.getCallMap().values());
        contacts.addAll(destinations.getSmsMap().values());
        for (ContactInfo contact : contacts) {
            RadioButton button = new RadioButton(requireContext());
            button.setText(contact.getProtocol() + " " + contact.getContactInfo());
            // The check is a reference comparison. After recreation selectedContact is null, so no
            // row starts checked.
            button.setChecked(contact == selectedContact);
            // RadioGroup unchecks the other rows; this listener only records the choice.
            button.setOnClickListener(v -> selectedContact = contact);
            destinationGroup.addView(button);
        }
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // The loading dialog is dismissed before every branch, including the error branch.
        dismissCurrentDialog();
        if (msg.arg1 != 2002) {
            Utils.getBus().post(new OOBRequestErrorEvent(false));
        } else if (destinationsRequest != null && msg.arg2 == destinationsRequest.getRequestType() && requestType == msg.arg2) {
            OOBDestinationDataContainer destinations = getDestinations();
            // && binds tighter than ||, so this is true for a null container or for both maps
            // being empty.
            if (destinations == null || destinations.getCallMap().isEmpty() && destinations.getSmsMap().isEmpty()) {
                Utils.getBus().post(new OOBNoDestinationsEvent(false));
            } else {
                updateDestinationViews();
            }
        } else {
            // Every other 2002 reply, such as the reply to highRiskRequest, starts polling with
            // the current selection.
            Utils.getBus().post(new OOBStartPollingEvent(selectedContact));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the IDType string is saved, and nothing is saved when no destination was chosen.
        if (selectedContact != null) {
            outState.putString("oob_selected_contact_id", selectedContact.getIDType());
        }
    }
}
