package com.banking.bankinglibrary.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure;

/**
 * Holds the bill-pay disclosure shown on the disclosure screen.
 */
public class BillPayDisclosureViewModel extends ViewModel {

    public final MutableLiveData<Disclosure> disclosure = new MutableLiveData<>();
}
