/*
 * Animates the wait text with a main-looper Handler that reschedules itself every 500 ms. The
 * handler starts idle, with running false and no message queued, so a holder must set running and
 * send message 100 to begin. onDestroyView stops the loop by clearing running and removing pending
 * messages.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.SessionFragment;

import java.lang.ref.WeakReference;

/**
 * The waiting view of an ATM withdrawal: while it runs, a dot is added to the wait text every
 * half second (message 100), up to three, then the dots start over.
 */
public class MCWWaitFragment extends SessionFragment {

    public WaitHandler waitHandler;

    public static final class WaitHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a destroyed fragment alive.
         */
        public final WeakReference<MCWWaitFragment> fragmentRef;
        public boolean running;
        private int dots;

        public WaitHandler(MCWWaitFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MCWWaitFragment fragment = fragmentRef.get();
            // Any other message, a stopped handler or a collected fragment ends the loop, since no
            // next message is queued.
            if (msg.what != 100 || !running || fragment == null) {
                return;
            }
            TextView text = (TextView) fragment.findView(R.id.wait_text);
            if (text != null) {
                // Trailing dots are stripped first, so the base text stays the same on every tick.
                String base = text.getText().toString().replaceAll("\\.+$", "");
                // dots cycles 1, 2, 3, 0: "Waiting" shows as "Waiting.", "Waiting..",
                // "Waiting...", then "Waiting" again.
                dots = (dots + 1) % 4;
                text.setText(base + "...".substring(0, dots));
            }
            sendEmptyMessageDelayed(100, 500L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mcw_wait_fragment, container, false);
        waitHandler = new WaitHandler(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        waitHandler.running = false;
        waitHandler.removeMessages(100);
    }
}
