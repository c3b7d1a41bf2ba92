/*
 * A two-argument function object that, when invoked with a Composer, calls the activity's
 * showDateInputDialog again with the label, submit callback and dialog state it captured at
 * construction, so the same dialog call can be repeated for a later composition.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.Composer;
import b1.MutableState;
import jq.Function1;
import jq.Function2;
import kq.Lambda;
import wp.Unit;

public final class ActivityDialogLambda extends Lambda implements Function2 {
    public final JetCompose_MainActivity activity;
    public final String label;
    public final Function1<String, Unit> onSubmit;
    public final MutableState<Boolean> dialogState;
    public final int changedFlags;
    public ActivityDialogLambda(int changedFlags, MutableState<Boolean> dialogState, JetCompose_MainActivity activity, String label, Function1<String, Unit> onSubmit) {
        super(2);
        this.activity = activity;
        this.label = label;
        this.onSubmit = onSubmit;
        this.dialogState = dialogState;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The stored flags get their lowest bit set before ro.c_2.f receives them, so 4 becomes 5
        // while 5 stays 5.
        activity.showDateInputDialog(label, onSubmit, dialogState, composer, ro.c_2.f(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
