/*
 * Wraps an Android CountDownTimer that counts a session down in whole seconds and reports each
 * second and the end to a TimerListener. It keeps the remaining time, the original limit and the
 * first start time in seconds, and saveState and restoreState carry these through a Bundle.
 * Restoring does not restart counting, so a caller follows it with resume or start. A limit of
 * zero or less runs untimed, and elapsed time then comes from the wall clock.
 */
package axp.velnedex.free.timer;

import android.os.Bundle;
import android.os.CountDownTimer;

import axp.velnedex.free.data2.Clock;

import kotlin.jvm.internal.Intrinsics;

public final class SessionTimer {
    private int timeLeft;
    /**
     * Limit of the current countdown. Zero or less makes getElapsedTime use wall-clock time
     * instead.
     */
    private int timeLeftOrig;
    private int timeStarted;
    private CountDownTimer timer;
    private boolean paused;
    private final TimerListener listener;

    public SessionTimer(TimerListener timerListener) {
        Intrinsics.checkParameterIsNotNull(timerListener, "l");
        this.listener = timerListener;
    }

    public final void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public final TimerListener getListener() {
        return this.listener;
    }

    public final int getTimeLeft() {
        return this.timeLeft;
    }

    public final void restoreState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "state");
        this.timeLeft = bundle.getInt("timer.time_left");
        this.timeLeftOrig = bundle.getInt("timer.time_left_orig");
        this.timeStarted = bundle.getInt("timer.time_started");
    }

    /**
     * After pause(true), only a forced resume restarts. Counting then restarts from the saved
     * timeLeft and the earlier limit is kept.
     */
    public final void resume(boolean force) {
        if (this.paused) {
            if (!force) {
                return;
            }
            this.paused = false;
        }
        start(this.timeLeft);
    }

    public final void saveState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "state");
        bundle.putInt("timer.time_left", this.timeLeft);
        bundle.putInt("timer.time_left_orig", this.timeLeftOrig);
        bundle.putInt("timer.time_started", this.timeStarted);
    }

    public final void start(final int limit) {
        // Only the first start stamps the time, so restarts after a pause keep measuring from the
        // session's beginning.
        if (this.timeStarted <= 0) {
            this.timeStarted = Clock.Companion.nowSeconds();
        }
        // Untimed mode: one tick reports the limit and no countdown runs.
        if (limit <= 0) {
            this.timeLeft = limit;
            getListener().onTick(limit);
            return;
        }
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            // A running timer only gets extended when the new limit is larger.
            if (this.timeLeft > 0) {
                if (this.timeLeftOrig >= limit) {
                    return;
                }
                // Example: a limit of 600 with 250 left, raised to 900, gives 550 left and a new
                // limit of 900.
                this.timeLeft += limit - this.timeLeftOrig;
                this.timeLeftOrig = limit;
            }
            countDownTimer.cancel();
        }
        // A fresh or expired timer takes the new limit in full. After a pause timeLeft is still
        // positive, so the countdown continues from it and the old limit stays.
        if (this.timeLeft <= 0) {
            this.timeLeft = limit;
            this.timeLeftOrig = limit;
        }
        // Milliseconds are computed in int from timeLeft; each one-second tick divides back down
        // to whole seconds.
        this.timer = new CountDownTimer(this.timeLeft * 1000, 1000L) {
            @Override
            public void onFinish() {
                SessionTimer.this.getListener().onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                SessionTimer.this.setTimeLeft((int) (millisUntilFinished / 1000L));
                SessionTimer.this.getListener().onTick(SessionTimer.this.getTimeLeft());
            }
        }.start();
        // Reports the starting value at once instead of waiting for the first tick.
        getListener().onTick(this.timeLeft);
    }

    /**
     * The paused flag changes only when a timer is running; without one, the call does nothing.
     */
    public final void pause(boolean paused) {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            this.paused = paused;
            countDownTimer.cancel();
            this.timer = null;
        }
    }

    public final int getElapsedTime() {
        // In countdown mode, elapsed time is the limit minus the time remaining, e.g. 900 - 550 =
        // 350. Otherwise it is now minus the first start time.
        return this.timeLeftOrig > 0 ? this.timeLeftOrig - this.timeLeft : Clock.Companion.nowSeconds() - this.timeStarted;
    }

    public final void reset() {
        // Stops the countdown first. Zeroing the fields then makes the next start stamp a new
        // start time and take its limit fresh.
        pause(true);
        this.timeStarted = 0;
        this.timeLeft = 0;
        this.timeLeftOrig = 0;
    }

    public interface TimerListener {
        void onTick(int seconds);

        void onFinish();
    }
}
