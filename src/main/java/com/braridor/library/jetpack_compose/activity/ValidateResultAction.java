/*
 * A no-argument action that hides the dialog and then sets a result text state to one of two fixed
 * messages. Which message is chosen depends only on whether the input string captured at
 * construction equals "3".
 */
package com.braridor.library.jetpack_compose.activity;

import b1.MutableState;
import jq.Function0;
import kq.Intrinsics;
import kq.Lambda;
import wp.Unit;

public final class ValidateResultAction extends Lambda implements Function0 {
    public final MutableState<Boolean> dialogState;
    /**
     * Captured once at construction, so later edits elsewhere do not change which message this
     * action picks.
     */
    public final String input;
    public final MutableState<String> resultText;

    public ValidateResultAction(MutableState<Boolean> dialogState, String input, MutableState<String> resultText) {
        super(0);
        this.dialogState = dialogState;
        this.input = input;
        this.resultText = resultText;
    }

    @Override
    public final Object invoke() {
        // The dialog is hidden first, whichever branch runs below.
        dialogState.setValue(false);
        // The comparison is exact and accepts a null input, which goes to the else branch; so do
        // near matches such as "03" or " 3".
        if (Intrinsics.areEqual(input, "3")) {
            resultText.setValue("\u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b95\u0bbf\u0bb4\u0bae\u0bc8\u0baf\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");
        } else {
            resultText.setValue("\u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0bae\u0bbe\u0ba4\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");
        }
        return Unit.INSTANCE;
    }
}
