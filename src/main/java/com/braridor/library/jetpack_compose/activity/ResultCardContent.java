/*
 * Composable content that wraps a DigitSelectContent in a SurfaceKt.Surface drawn with the
 * captured container color. The inner content receives the dialog and input states, mode,
 * activity, submit callback, content color and the fixed ten-character digit string. When Compose
 * reports the inputs unchanged and skipping is allowed, the composer jumps past this group.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.Composer;
import b1.MutableState;
import jq.Function1;
import jq.Function2;
import kq.Lambda;
import wp.Unit;
import z0.SurfaceKt;

public final class ResultCardContent extends Lambda implements Function2 {
    public final long containerColor;
    public final MutableState<Boolean> dialogState;
    public final MutableState<String> inputState;
    public final int mode;
    public final JetCompose_MainActivity activity;
    public final Function1<String, Unit> onSubmit;
    public final long contentColor;
    public ResultCardContent(long containerColor, MutableState<Boolean> dialogState, MutableState<String> inputState, int mode, JetCompose_MainActivity activity, Function1<String, Unit> onSubmit, long contentColor) {
        super(2);
        this.containerColor = containerColor;
        this.dialogState = dialogState;
        this.inputState = inputState;
        this.mode = mode;
        this.activity = activity;
        this.onSubmit = onSubmit;
        this.contentColor = contentColor;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The second argument must be a Number, otherwise the cast throws ClassCastException
        // before anything is drawn.
        int changed = ((Number) changedArg).intValue();
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed & 0xb) != 2 || !composer.getSkipping()) {
            r0.e_2 shape = r0.f_2.a(16);
            long containerColor = this.containerColor;
            // Unlike the other content classes, a null modifier is passed here, and the trailing
            // int arguments differ to match that. The inner content is rebuilt on each non-skipped
            // call with the digit string "0123456789".
            SurfaceKt.Surface(null, shape, containerColor, 0L, 0f, 0f, null, j1.b_2.b(composer, -938847389, new DigitSelectContent(containerColor, dialogState, inputState, mode, activity, "0123456789", onSubmit, contentColor)), composer, 12582912, 121);
        } else {
            // When the body is skipped, Compose needs this call so the composer moves past the
            // content it recorded for this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
