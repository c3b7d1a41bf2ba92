/*
 * Composable content that wraps a ResultBoxDetail in a SurfaceKt.Surface drawn with the captured
 * container color. The inner content receives the title, the dialog, input and flag states, mode,
 * both colors and the activity. No submit callback or character set is passed. When Compose
 * reports the inputs unchanged and skipping is allowed, the composer jumps past this group.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.Composer;
import b1.MutableState;
import jq.Function2;
import kq.Lambda;
import wp.Unit;
import z0.SurfaceKt;

public final class ResultBoxContent extends Lambda implements Function2 {
    public final long containerColor;
    public final String title;
    public final MutableState<Boolean> dialogState;
    public final MutableState<String> inputState;
    public final int mode;
    public final JetCompose_MainActivity activity;
    public final MutableState<Boolean> flagState;
    public final long textColor;
    /**
     * The constructor takes mode and the two colors first and the title last, which differs from
     * the field order; ResultBoxDetail takes its arguments in this same order.
     */
    public ResultBoxContent(int mode, long containerColor, long textColor, MutableState<Boolean> dialogState, MutableState<String> inputState, MutableState<Boolean> flagState, JetCompose_MainActivity activity, String title) {
        super(2);
        this.containerColor = containerColor;
        this.title = title;
        this.dialogState = dialogState;
        this.inputState = inputState;
        this.mode = mode;
        this.activity = activity;
        this.flagState = flagState;
        this.textColor = textColor;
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
            n1.h_2 modifier = androidx.compose.foundation.layout.e_2.n(n1.h_2.a_2.b, 300);
            long containerColor = this.containerColor;
            // A new ResultBoxDetail is built on each non-skipped call so it sees the current
            // captured values, including the extra flag state that the other content classes lack.
            SurfaceKt.Surface(modifier, shape, containerColor, 0L, 0f, 0f, null, j1.b_2.b(composer, -866426606, new ResultBoxDetail(mode, containerColor, textColor, dialogState, inputState, flagState, activity, title)), composer, 12582918, 120);
        } else {
            // When the body is skipped, Compose needs this call so the composer moves past the
            // content it recorded for this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
