package rx;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a task when subscribed, then emits its one result and completes. */
public final class ObservableTask implements ObservableOnSubscribe<Unit> {
    private final Function0<Unit> task;

    public ObservableTask(Function0<Unit> task) {
        this.task = task;
    }

    @Override
    public void subscribe(ObservableEmitter<Unit> emitter) {
        task.invoke();
        emitter.onNext(Unit.INSTANCE);
        emitter.onComplete();
    }
}
