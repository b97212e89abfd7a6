package com.banking.bankinglibrary.controller;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import events.BillPayRequestErrorEvent;
import events.BillPayRequestSuccessEvent;

/**
 * Carries the results of the bill pay startup requests to BillPayActivity as events. A result
 * that comes while the activity is stopped (no subscriber) is held in pendingEvent, which the
 * activity posts again in onStart.
 */
public class BillPayStartupController {

    public static BillPayStartupController instance;

    public Object pendingEvent;

    /** Receives each startup request's result from BillPayStartupService; type 1000 ends startup. */
    public class StartupCallback implements NetworkEventListener {

        @Override
        public void onNetworkEvent(Message message) {
            Object event = message.arg1 == Status.SUCCESS.code
                    ? new BillPayRequestSuccessEvent(message.arg2)
                    : new BillPayRequestErrorEvent(Status.fromCode(message.arg1), message);
            synchronized (BillPayStartupController.this) {
                EventBus bus = Utils.getEventBus();
                if (bus.hasSubscriberForEvent(event.getClass())) {
                    bus.post(event);
                } else {
                    pendingEvent = event;
                }
            }
        }
    }
}
