/*
 * A no-argument action that empties two text states and hides the dialog by setting its Boolean
 * state to false.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.MutableState;
import jq.Function0;
import kq.Lambda;
import wp.Unit;

public final class ClearAllFieldsAction extends Lambda implements Function0 {
    public final MutableState<String> textState;
    public final MutableState<String> secondTextState;
    public final MutableState<Boolean> dialogState;
    public ClearAllFieldsAction(MutableState<String> textState, MutableState<String> secondTextState, MutableState<Boolean> dialogState) {
        super(0);
        this.textState = textState;
        this.secondTextState = secondTextState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // Running it again is harmless, because the same three fixed values are written each time,
        // whatever the states held before.
        textState.setValue("");
        secondTextState.setValue("");
        dialogState.setValue(false);
        return Unit.INSTANCE;
    }
}
