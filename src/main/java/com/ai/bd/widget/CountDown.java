/*
 * Countdown timer measured in whole seconds: callers pass seconds, the base timer runs in
 * milliseconds, and each tick and the finish are passed on to the callback.
 */
package com.ai.bd.widget;

import android.os.CountDownTimer;

public class CountDown extends CountDownTimer {
    CountDownCallback callback;

    public CountDown(long millisInFuture, long countDownInterval, CountDownCallback callback) {
        // Seconds become milliseconds here; for example, 60 and 1 give a 60000 ms timer that ticks
        // every 1000 ms.
        super(millisInFuture * 1000, countDownInterval * 1000);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59600 ms left is reported as 59 seconds.
        callback.ongoingCallback(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    public interface CountDownCallback {
        void ongoingCallback(long secondsUntilFinished);

        void onFinish();
    }
}
