/*
 * A no-argument action that empties one text state, prints a line built from that state to
 * standard output, and then hides the dialog.
 */
package com.braridor.library.jetpack_compose.activity;

import a.ErrorMessages;
import b1.MutableState;
import jq.Function0;
import kq.Lambda;
import wp.Unit;

public final class ClearInputAction extends Lambda implements Function0 {
    public final MutableState<String> inputState;
    public final MutableState<Boolean> dialogState;
    public ClearInputAction(MutableState<String> inputState, MutableState<Boolean> dialogState) {
        super(0);
        this.inputState = inputState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        inputState.setValue("");
        // The value is read after the reset, so the printed text carries the emptied string, not
        // what was typed before.
        System.out.println(ErrorMessages.format("dialogva --- ", inputState.getValue()));
        dialogState.setValue(false);
        return Unit.INSTANCE;
    }
}
