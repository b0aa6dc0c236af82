/*
 * Runs a countdown that calls onTick about every countDownInterval ms and onFinish once the
 * deadline passes, with a cancel switch. start() stores an absolute deadline and posts the first
 * tick to a Handler. Each handled tick recomputes the time left, calls onTick, and posts the next
 * message so slow callbacks do not cause drift. start, cancel and the tick handler share cancelled
 * and stopTimeMillis under the same object lock.
 */
package com.drarotro.mall.bussness.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

public abstract class AuctionCountDownTimer {

    private String tag = "CountDownTimer-26";
    /**
     * Total duration of the countdown in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * Absolute deadline on the elapsedRealtime clock, so it keeps counting through device sleep
     * and ignores wall-clock changes.
     */
    private long stopTimeMillis;

    private boolean paused = false;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean cancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
  public AuctionCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // The flag also stops a tick that has already been dequeued but not yet run, since
        // handleMessage checks it under the same lock.
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Cancels the timer that a reused list row keeps in its view's tag under key, and clears the
     * tag. Returns that timer, or null when the row held none.
     */
    public static AuctionCountDownTimer cancelTagged(View row, int key) {
        Object oldTimer = row.getTag(key);
        row.setTag(key, null);
        if (oldTimer instanceof AuctionCountDownTimer) {
            ((AuctionCountDownTimer) oldTimer).cancel();
            return (AuctionCountDownTimer) oldTimer;
        }
        return null;
    }

    public boolean getCancel(){
        return cancelled;
    }
    /**
     * Start the countdown.
     */
    public final synchronized AuctionCountDownTimer start() {
        // Clearing the flag lets a cancelled timer be started again, with a fresh deadline counted
        // from now.
        cancelled = false;
        // A zero or negative duration calls onFinish at once on the caller's thread, without any
        // tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    private static final int MSG_TICK = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the timer; every
     * onTick and onFinish runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (AuctionCountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                // Time left is always taken from the deadline, so late messages never add up to
                // drift.
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;

                    // When less than one interval remains, the next message lands on the deadline
                    // so the following pass reaches onFinish.
                    if(millisLeft < countDownInterval){

                        delay = millisLeft - lastTickDuration;
                        if(delay < 0) delay = 0;
                    } else {
                        // Example: with a 1000 ms interval and an onTick taking 1300 ms, the delay
                        // is -300, which is raised to 700 so the next tick lands on the next
                        // interval boundary.
                        delay = countDownInterval - lastTickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
