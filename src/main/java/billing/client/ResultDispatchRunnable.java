package billing.client;

/**
 * Hands a preset result to the listener it was created with.
 */
public final class ResultDispatchRunnable implements Runnable {
    public final ResultListener listener;

    public ResultDispatchRunnable(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The cast throws ClassCastException unless the listener is a ListenerAdapters.ResultHandler.
     */
    @Override
    public final void run() {
        ((ListenerAdapters.ResultHandler) listener).onResult(BillingResults.PRESET_RESULT);
    }
}
