/*
 * A no-argument action that sets the captured Boolean dialog state to false, and nothing more.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.MutableState;
import jq.Function0;
import kq.Lambda;
import wp.Unit;

public final class HideDialogAction extends Lambda implements Function0 {
    public final MutableState<Boolean> dialogState;
    public HideDialogAction(MutableState<Boolean> dialogState) {
        super(0);
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // Repeated calls are harmless, because every call writes the same fixed value.
        dialogState.setValue(false);
        return Unit.INSTANCE;
    }
}
