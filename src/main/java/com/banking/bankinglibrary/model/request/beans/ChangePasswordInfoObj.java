/*
 * All three values are final, set once in the constructor, and have no getters; Simple XML reads
 * them when it writes the body. No request type is set here, so it stays at BaseInfoObj's default
 * of 0.
 */
package com.banking.bankinglibrary.model.request.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A forced password change of the signed-in user (ChangePasswordRequest); sent as the XML body.
 */
@Root(name = "changePassword", strict = false)
public class ChangePasswordInfoObj extends BaseInfoObj {

    @Element(name = "userId", required = false)
    private final String mUserId;

    /**
     * The Java field is mPassword, but the XML element is newPassword.
     */
    @Element(name = "newPassword", required = false)
    private final String mPassword;

    @Element(name = "confirmPassword", required = false)
    private final String mConfirmPassword;

    public ChangePasswordInfoObj(String userId, String password, String confirmPassword) {
        mUserId = userId;
        mPassword = password;
        mConfirmPassword = confirmPassword;
    }
}
