/*
 * Wraps the JDK default thread factory and renames each thread it creates. The counter is an
 * AtomicInteger, so threads created at the same time from different callers still get distinct
 * numbers. The BillingClientImpl passed to the constructor is not used.
 */
package billing.client;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This ThreadFactory produces threads with name {@code PlayBillingLibrary-<n>}, in which {@code <n>}
 * is an increasing number.
 */
public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * getAndIncrement returns the old value, so the first thread is named PlayBillingLibrary-1 and
     * the second PlayBillingLibrary-2.
     */
    public final AtomicInteger threadCount = new AtomicInteger(1);

    /**
     * The client argument is neither stored nor read.
     */
    public BillingThreadFactory(BillingClientImpl client) {
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(r);
        thread.setName(
                new StringBuilder(30).append("PlayBillingLibrary-")
                        .append(threadCount.getAndIncrement())
                        .toString());
        return thread;
    }
}
