/*
 * Takes one request object from the front of the session's list on each start, registers it with
 * the session under its request id and starts NetworkService with only that id. createInfoObj
 * builds those request objects from a screen's Bundle by request type, and every object it returns
 * carries the session's FI customer id.
 */
package com.banking.bankinglibrary.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PAccountsInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PCancelPaymentInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PContactsInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PFeeInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PPaymentsInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PRegistrationInfoObj;
import com.banking.bankinglibrary.model.request.beans.P2PSendMoneyInfoObj;

import java.util.List;

import session.SessionManager;

/**
 * Sends the person-to-person requests queued in the session under dataKey, one per start, through
 * NetworkService; the P2P data manager starts it again for the next one.
 */
public class P2PService extends Service {
    /**
     * The fully qualified class name, used as the key of the queue in the session's data
     * containers.
     */
    public static final String dataKey = P2PService.class.getName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SessionManager session = SessionManager.getInstance();
        // The container is stored untyped, so the cast assumes a list of BaseInfoObj; a value of
        // another type fails here or when an entry is taken below.
        @SuppressWarnings("unchecked")
        List<BaseInfoObj> queue = (List<BaseInfoObj>) session.getDataContainer(dataKey);
        // A missing or empty queue sends nothing; otherwise remove(0) consumes the head, so each
        // start sends one request and shortens the shared list by one.
        if (queue != null && !queue.isEmpty()) {
            BaseInfoObj info = queue.remove(0);
            // The intent below carries only the request id, so the request is registered under
            // that id before NetworkService is started.
            session.currentRequestType = info.getRequestType();
            session.addRequest(info, info.getRequestId());
            startService(new Intent(this, NetworkService.class).putExtra("requestId", info.getRequestId()));
        }
        // Not sticky: if the process is killed, the system does not restart the service to resume
        // the queue.
        return START_NOT_STICKY;
    }

    /** The request of the given P2P type (1036 to 1041, 1043), filled from the screen's arguments. */
    public static BaseInfoObj createInfoObj(int requestType, Bundle args) {
        P2PBaseInfoObj info;
        switch (requestType) {
            // Registration, contacts, accounts and payments requests (1036, 1039, 1040, 1043) read
            // nothing from args, so args may be null for them.
            case 1036:
                info = new P2PRegistrationInfoObj();
                break;
            case 1037: {
                P2PSendMoneyInfoObj payment = new P2PSendMoneyInfoObj();
                payment.setFromAccountId(args.getString("p2p_key_payment_fromaccountid"));
                payment.setAmount(args.getString("p2p_key_payment_amount"));
                payment.setMessage(args.getString("p2p_key_payment_message"));
                // Either enum extra may be absent; a null token type or speed leaves that field
                // null instead of throwing, and the token type is sent as value() while speed is
                // sent as name().
                P2PContactTokenTypeEnum tokenType = (P2PContactTokenTypeEnum) args.getSerializable("p2p_key_payment_tokentype");
                payment.setTokenType(tokenType != null ? tokenType.value() : null);
                payment.setTokenId(args.getString("p2p_key_payment_tokenid"));
                P2PTransferSpeedEnum speed = (P2PTransferSpeedEnum) args.getSerializable("p2p_key_payment_transferspeed");
                payment.setTransferSpeed(speed != null ? speed.name() : null);
                payment.setSecondFactorToken(args.getString("p2p_key_payment_secondfactortoken"));
                info = payment;
                break;
            }
            case 1038: {
                P2PFeeInfoObj fee = new P2PFeeInfoObj();
                // The fee request reads the same account and amount keys as the send, so one
                // Bundle serves both.
                fee.setFromAccountId(args.getString("p2p_key_payment_fromaccountid"));
                fee.setAmount(args.getString("p2p_key_payment_amount"));
                info = fee;
                break;
            }
            case 1039:
                info = new P2PContactsInfoObj();
                break;
            case 1040:
                info = new P2PAccountsInfoObj();
                break;
            case 1041: {
                P2PCancelPaymentInfoObj cancel = new P2PCancelPaymentInfoObj();
                cancel.setPaymentId(args.getString("p2p_key_contact_id"));
                info = cancel;
                break;
            }
            case 1043:
                info = new P2PPaymentsInfoObj();
                break;
            // Any other type throws, so callers must pass one of the seven cases above.
            default:
                throw new IllegalArgumentException("Not a P2P request: " + requestType);
        }
        info.setFICustomerId(SessionManager.getInstance().fiCustomerId);
        return info;
    }
}
