/*
 * A no-argument action that opens the dialog by setting its Boolean state to true.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.MutableState;
import jq.Function0;
import kq.Lambda;
import wp.Unit;

public final class ShowDialogAction extends Lambda implements Function0 {
    public final MutableState<Boolean> dialogState;
    public ShowDialogAction(MutableState<Boolean> dialogState) {
        super(0);
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // This is the only action here that writes true; every other dialog action writes false.
        dialogState.setValue(true);
        return Unit.INSTANCE;
    }
}
