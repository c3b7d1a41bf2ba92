/*
 * A no-argument action that hides the dialog and empties one text state.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.MutableState;
import jq.Function0;
import kq.Lambda;
import wp.Unit;

public final class ResetInputAction extends Lambda implements Function0 {
    public final MutableState<Boolean> dialogState;
    public final MutableState<String> textState;
    public ResetInputAction(MutableState<Boolean> dialogState, MutableState<String> textState) {
        super(0);
        this.dialogState = dialogState;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        // The dialog flag is written before the text, and both writes are fixed values, so
        // repeated calls change nothing further.
        dialogState.setValue(false);
        textState.setValue("");
        return Unit.INSTANCE;
    }
}
