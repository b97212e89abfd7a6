/*
 * Reads the tapped deposit from the hosting activity's intent in onCreateView, fills the amount,
 * status and date views from it, and routes taps on both image views to this fragment's onClick.
 * onActivityCreated then handles the images: both views are hidden when the deposit has none, a
 * loading request is sent on a first start, and after a recreation they are drawn straight from
 * the session's image container. showImages, which onPendingRetry also calls, reads that
 * container, so onCreateView must have set both image fields first.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DateFormatter;
import app.core.RemoteDepositStatusFormatter;
import session.SessionManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCHistoryDetailFullImageActivity;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCCheckImageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.bankinglibrary.model.request.beans.RDCGetImageInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import java.util.Date;

/**
 * One check of the deposit history (extra RDC_SELECTED_TRANSACTION of RDCHistoryDetailActivity):
 * its amount, status and date, and the images of both sides, asked for once. A tap on a side
 * opens it full size (RDC_CHECK_SIDE 1001 front, 1002 back).
 */
public class RDCHistoryDetailFragment extends SessionFragment {

    public RemoteDepositTransaction transaction;
    public ImageView frontImage;
    public ImageView backImage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.rdc_check_history_detail_fragment, container, false);
        // The hosting activity must supply this extra, since every later step reads the
        // transaction.
        transaction = (RemoteDepositTransaction) requireActivity().getIntent().getSerializableExtra("RDC_SELECTED_TRANSACTION");

        // The current amount is the one after the bank's review; it is shown when the bank sent one.
        RemoteDepositTransaction.Amount amount = transaction.getCurrentAmount() != null
                ? transaction.getCurrentAmount() : transaction.getSubmittedAmount();
        TextView amountText = findView(R.id.check_amount);
        amountText.setText(Utils.formatAmount(amount.getAmount()));
        TextView statusText = findView(R.id.check_status);
        statusText.setText(RemoteDepositStatusFormatter.getStatusText(transaction.getStatus()));
        statusText.setTextColor(RemoteDepositStatusFormatter.getStatusColor(appContext, transaction.getStatus()));
        Date date = transaction.getTransactionDate();
        TextView dateText = findView(R.id.check_date);
        // A deposit without a date leaves the field empty instead of formatting it.
        dateText.setText(date != null ? DateFormatter.format("MM/dd/yy", date) : "");

        frontImage = findView(R.id.check_front_image);
        backImage = findView(R.id.check_back_image);
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A check without images sends no request and hides both views, so showImages is not
        // called from here.
        if (!transaction.isHasImage()) {
            frontImage.setVisibility(View.GONE);
            backImage.setVisibility(View.GONE);
        } else if (savedInstanceState == null) {
            // The request is sent only on a first start, and it carries the check id and status.
            sendRequestWithLoading(new RDCGetImageInfoObj(transaction.getCheckId(), transaction.getStatus()));
        } else {
            // After recreation the images fetched for this check are still in the session.
            showImages();
        }
    }

    @Override
    public final void onPendingRetry() {
        showImages();
    }

    public final void showImages() {
        RDCCheckImageDataContainer container = (RDCCheckImageDataContainer) SessionManager.getSession()
                .getDataContainer(RDCCheckImageDataContainer.class.getName());
        // With no container yet, nothing is drawn and both views keep what they already showed.
        if (container != null) {
            frontImage.setImageBitmap(decodeImage(container.getFrontImage()));
            backImage.setImageBitmap(decodeImage(container.getBackImage()));
        }
    }

    /** A side's image from its base64 text; null when the text holds no image. */
    public static Bitmap decodeImage(String base64) {
        // Base64.DEFAULT accepts the standard alphabet with line breaks and throws on malformed
        // text. decodeByteArray returns null for bytes that form no image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), RDCHistoryDetailFullImageActivity.class);
        // Any view other than the back image, meaning the front, sends 1001.
        intent.putExtra("RDC_CHECK_SIDE", view == backImage ? 1002 : 1001);
        startActivity(intent);
    }
}
