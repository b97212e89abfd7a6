package com.banking.bankinglibrary.activities.fragment;

/** Callback Listener for Fragment Result */
public interface OnResultListener {

    /**
     * Called with the fragment that produced the result.
     */
    public abstract void onResult(BaseLoginFragment fragment);
}
