/*
 * Starts a three-second countdown as soon as it is built, updating secondsLeft each second and
 * telling the deposit listener when it reaches zero.
 */
package oe;

import android.os.CountDownTimer;

import com.alvetec.rdcframework.model.DepositModel;

/**
 * Counts down the seconds before an automatic capture and then tells the listener.
 */
public final class CaptureCountdown {
    public static final int SECONDS = 3;

    public final CountDownTimer timer;
    public volatile int secondsLeft = SECONDS;

    public CaptureCountdown(final DepositModel.DepositListener listener) {
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the count stays whole, e.g. 2400 ms left gives 3.
                secondsLeft = (int) Math.ceil(millisUntilFinished / 1000.0);
            }

            @Override
            public void onFinish() {
                secondsLeft = 0;
                listener.onCountdownFinished();
            }
        };
        timer.start();
    }
}
