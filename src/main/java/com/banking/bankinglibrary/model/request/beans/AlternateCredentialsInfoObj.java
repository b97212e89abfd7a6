/*
 * Simple XML writes only the annotated credential element under the alternateCredentialsRequest
 * root. The institution and customer ids have no annotation, so they stay out of the body. The
 * constructor fixes request type 1058.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Enrolls a biometric credential (AlternateCredentialsRequest): the institution and customer go in
 * the URL, the credential is the XML body.
 */
@Root(name = "alternateCredentialsRequest", strict = false)
public class AlternateCredentialsInfoObj extends BaseInfoObj {

    /**
     * Unannotated, so Simple XML skips it when writing the body; it is read only through getFIID.
     */
    private String mFIID;
    private String mFICustomerId;

    /**
     * With required = false the credential may be null, and Simple XML then leaves the element out
     * instead of failing; strict = false on the root ignores unknown elements when reading.
     */
    @Element(name = "alternateCredential", required = false)
    private AlternateCredential mAlternateCredential;

    public AlternateCredentialsInfoObj() {
        setRequestType(1058);
    }

    public String getFIID() {
        return mFIID;
    }

    public void setFIID(String fiid) {
        mFIID = fiid;
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    public void setFICustomerId(String fiCustomerId) {
        mFICustomerId = fiCustomerId;
    }

    public AlternateCredential getAlternateCredential() {
        return mAlternateCredential;
    }

    public void setAlternateCredential(AlternateCredential alternateCredential) {
        mAlternateCredential = alternateCredential;
    }
}
