/*
 * Run after a Future has finished or been cancelled, it does nothing. Otherwise it cancels the
 * Future, logs a warning under the BillingClient tag and runs timeoutTask if one was given. A
 * later run then finds the Future cancelled and skips all three steps.
 */
package billing.client;

import java.util.concurrent.Future;

/**
 * This class cancells async task if timeout has happened.
 */
public final class TimeoutCanceller implements Runnable {
    public final Future future;
    public final Runnable timeoutTask;

    public TimeoutCanceller(Future future, Runnable timeoutTask) {
        this.future = future;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public final void run() {
        if (!future.isDone() && !future.isCancelled()) {
            // Passing true interrupts the worker thread if the task has already started.
            future.cancel(true);
            p.h.b.d.i.m.a_2.b("BillingClient", "Async task is taking too long, cancel it!");
            if (timeoutTask != null) {
                timeoutTask.run();
            }
        }
    }
}
