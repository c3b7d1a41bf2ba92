/*
 * A no-argument action that hides the dialog first and then empties two text states.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.MutableState;
import jq.Function0;
import kq.Lambda;
import wp.Unit;

public final class DismissAndResetAction extends Lambda implements Function0 {
    public final MutableState<Boolean> dialogState;
    public final MutableState<String> textState;
    public final MutableState<String> secondTextState;
    public DismissAndResetAction(MutableState<Boolean> dialogState, MutableState<String> textState, MutableState<String> secondTextState) {
        super(0);
        this.dialogState = dialogState;
        this.textState = textState;
        this.secondTextState = secondTextState;
    }

    @Override
    public final Object invoke() {
        // ClearAllFieldsAction reaches the same end state with the writes in the opposite order,
        // so either class can be used where all three values must be reset.
        dialogState.setValue(false);
        textState.setValue("");
        secondTextState.setValue("");
        return Unit.INSTANCE;
    }
}
