/*
 * A no-argument action that hides the dialog by setting its Boolean state to false, and nothing
 * more.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.MutableState;
import jq.Function0;
import kq.Lambda;
import wp.Unit;

public final class DismissDialogAction extends Lambda implements Function0 {
    public final MutableState<Boolean> dialogState;
    public DismissDialogAction(MutableState<Boolean> dialogState) {
        super(0);
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // Writing false again while the dialog is already hidden leaves the state as it was.
        dialogState.setValue(false);
        return Unit.INSTANCE;
    }
}
