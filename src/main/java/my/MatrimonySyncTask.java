package my;

import brinoria.tamilcalender.SplashScreen;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The splash's coroutine when the database is already in place: on to the home after the delay. */
public class MatrimonySyncTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SplashScreen activity;

    public MatrimonySyncTask(SplashScreen activity, Continuation<?> continuation) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(activity::openHome, activity.splashDelayMillis);
        return Unit.INSTANCE;
    }
}
