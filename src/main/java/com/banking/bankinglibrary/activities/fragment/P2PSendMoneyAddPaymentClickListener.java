package com.banking.bankinglibrary.activities.fragment;

import tracking.AnalyticsTracker;
import com.banking.bankinglibrary.analytics.IfsAppState;

/**
 * Starts adding a payment, but only after the fragment's input passes validation.
 */
public final class P2PSendMoneyAddPaymentClickListener implements android.view.View.OnClickListener {
    public final P2PSendMoneyFragment fragment;

    public P2PSendMoneyAddPaymentClickListener(P2PSendMoneyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View view) {
        P2PSendMoneyFragment frg = this.fragment;
        if (P2PSendMoneyFragment.validateInput(frg)) {
            IfsAppState state = IfsAppState.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_INITIATED;
            // The analytics event is tracked before addPayment, and only for valid input.
            AnalyticsTracker.track(state);
            frg.addPayment();
        } else if (frg.exceedsEmailLimit && frg.secondFactorToken == null) {
            // Above the e-mail limit, a mobile number of the recipient's goes with the payment as shared secret;
            // the form, kept as filled (its views and the account chosen), comes back with it.
            android.util.SparseArray<android.os.Parcelable> form = new android.util.SparseArray<>();
            frg.rootView.saveHierarchyState(form);
            frg.p2pActivity.savedFragmentState.putSparseParcelableArray("savedPinFormState", form);
            frg.p2pActivity.savedFragmentState.putInt("savedPinFormAccount", frg.getAccounts().indexOf(frg.fromAccount));
            frg.showForContact(P2PSharedSecretFragment.class, frg.contactEntry, true);
        }
    }
}
