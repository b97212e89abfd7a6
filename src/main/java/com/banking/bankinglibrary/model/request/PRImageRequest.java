/*
 * Builds a GET request for one offer image. Callers store an offer id and an image id through the
 * setters, and getURL places both into the image URL resource after the base URL, offer id first.
 */
package com.banking.bankinglibrary.model.request;

import androidx.concurrent.futures.a_2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import handlers.PRImageResponseHandler;
import handlers.ResponseHandler;

/**
 * This class is responsible for retrieving the images of the different
 * offers
 */
public class PRImageRequest extends GatewayServiceRequest {

	private String mOfferId;
    private String mImageId;
	
	public PRImageRequest() {
		// GET
		this.setMethodType(2);
    }

	public String getImageId() {
		return mImageId;
	}

	public String getOfferId() {
		return mOfferId;
	}

	@Override
	public ResponseHandler getResponseHandler(String responsePayload) {
		return new PRImageResponseHandler();
	}

	@Override
	public String getURL() {
        // Both ids should be set before this runs, and the arguments must follow the resource's
        // placeholder order.
        String path = Utils.getFormattedString(R.string.pr_getimage_url,
                this.getOfferId(), this.getImageId());
        return a_2.f(new StringBuilder(), mStrBaseUrl, path);
	}

	public void setImageId(String imageId) {
		this.mImageId = imageId;
	}

    public void setOfferId(String OfferId) {
        mOfferId = OfferId;
    }
}
