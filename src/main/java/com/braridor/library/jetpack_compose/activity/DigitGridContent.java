/*
 * Composable content that wraps a DigitGridLambda in a SurfaceKt.Surface drawn with the captured
 * container color. The inner lambda receives the captured states, colors, mode, activity and
 * submit callback, plus the fixed ten-character digit string. When Compose reports the inputs
 * unchanged and skipping is allowed, the composer jumps past this group instead of rebuilding it.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.Composer;
import b1.MutableState;
import jq.Function1;
import jq.Function2;
import kq.Lambda;
import wp.Unit;
import z0.SurfaceKt;

public final class DigitGridContent extends Lambda implements Function2 {
    public final long containerColor;
    public final MutableState<Boolean> dialogState;
    public final MutableState<String> inputState;
    public final MutableState<String> resultState;
    public final int mode;
    public final long textColor;
    public final JetCompose_MainActivity activity;
    public final Function1<String, Unit> onSubmit;
    public DigitGridContent(long containerColor, MutableState<Boolean> dialogState, MutableState<String> inputState, MutableState<String> resultState, int mode, long textColor, JetCompose_MainActivity activity, Function1<String, Unit> onSubmit) {
        super(2);
        this.containerColor = containerColor;
        this.dialogState = dialogState;
        this.inputState = inputState;
        this.resultState = resultState;
        this.mode = mode;
        this.textColor = textColor;
        this.activity = activity;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The second argument must be a Number, otherwise the cast throws ClassCastException
        // before any drawing happens.
        int changed = ((Number) changedArg).intValue();
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed & 0xb) != 2 || !composer.getSkipping()) {
            r0.e_2 shape = r0.f_2.a(16);
            n1.h_2 modifier = androidx.compose.foundation.layout.e_2.n(n1.h_2.a_2.b, 300);
            long containerColor = this.containerColor;
            // A fresh DigitGridLambda is built on each non-skipped call, so it always sees the
            // current field values; unlike DigitArrayContent, no option arrays are passed.
            SurfaceKt.Surface(modifier, shape, containerColor, 0L, 0f, 0f, null, j1.b_2.b(composer, 1509785055, new DigitGridLambda(containerColor, dialogState, inputState, resultState, mode, textColor, activity, "0123456789", onSubmit)), composer, 12582918, 120);
        } else {
            // When the body is skipped, Compose needs this call so the composer moves past the
            // content it recorded for this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
