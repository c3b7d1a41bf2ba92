package handlers;

import io.reactivex.rxjava3.functions.Consumer;

import my.MatrimonyResultHandler;

/** Hands an error of the splash's background work to its result handler. */
public class ErrorConsumer implements Consumer<Throwable> {
    public final MatrimonyResultHandler handler;
    public final int id;

    public ErrorConsumer(MatrimonyResultHandler handler, int id) {
        this.handler = handler;
        this.id = id;
    }

    @Override
    public void accept(Throwable error) {
        handler.onError(error);
    }
}
