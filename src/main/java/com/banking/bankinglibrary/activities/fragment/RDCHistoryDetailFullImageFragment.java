/*
 * Shows one side of the check images kept in the session, decoded by
 * RDCHistoryDetailFragment.decodeImage. The layout's root view is itself the ImageView.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import session.SessionManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCCheckImageDataContainer;

/**
 * One side of the check open in the history detail, full size (extra RDC_CHECK_SIDE of
 * RDCHistoryDetailFullImageActivity: 1001 front, 1002 back), from the images in the session.
 */
public class RDCHistoryDetailFullImageFragment extends SessionFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = wrapLayoutInflater(inflater).inflate(R.layout.rdc_check_history_detail_full_image_fragment, container, false);
        RDCCheckImageDataContainer images = (RDCCheckImageDataContainer) SessionManager.getSession()
                .getDataContainer(RDCCheckImageDataContainer.class.getName());
        // With no images in the session, the ImageView stays empty.
        if (images != null) {
            // A missing extra defaults to 1001, so only 1002 shows the back.
            boolean back = requireActivity().getIntent().getIntExtra("RDC_CHECK_SIDE", 1001) == 1002;
            // This cast holds only while the inflated layout's root is an ImageView.
            ImageView image = (ImageView) rootView;
            image.setImageBitmap(RDCHistoryDetailFragment.decodeImage(back ? images.getBackImage() : images.getFrontImage()));
        }
        return rootView;
    }
}
