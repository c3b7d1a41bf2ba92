/*
 * Composable content that wraps a LetterInputLambda in a SurfaceKt.Surface drawn with the captured
 * container color. The inner lambda receives the label, the dialog and input states, mode, colors,
 * activity and submit callback, plus a fixed letter set. When Compose reports the inputs unchanged
 * and skipping is allowed, the composer jumps past this group instead of rebuilding it.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.Composer;
import b1.MutableState;
import jq.Function1;
import jq.Function2;
import kq.Lambda;
import wp.Unit;
import z0.SurfaceKt;

public final class LetterInputContent extends Lambda implements Function2 {
    public final long containerColor;
    public final String label;
    public final MutableState<Boolean> dialogState;
    public final MutableState<String> inputState;
    public final int mode;
    public final Function1<String, Unit> onSubmit;
    public final long textColor;
    public final JetCompose_MainActivity activity;
    /**
     * The parameters come in a different order from the field declarations: mode and both colors
     * come first. Callers must follow this parameter order, not the order of the field list.
     */
    public LetterInputContent(int mode, long containerColor, long textColor, MutableState<Boolean> dialogState, MutableState<String> inputState, JetCompose_MainActivity activity, String label, Function1<String, Unit> onSubmit) {
        super(2);
        this.containerColor = containerColor;
        this.label = label;
        this.dialogState = dialogState;
        this.inputState = inputState;
        this.mode = mode;
        this.onSubmit = onSubmit;
        this.textColor = textColor;
        this.activity = activity;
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
            // These locals hold the same values as the fields and only feed the constructor call
            // below.
            String label = this.label;
            MutableState<Boolean> dialogState = this.dialogState;
            MutableState<String> inputState = this.inputState;
            int mode = this.mode;
            Function1<String, Unit> onSubmit = this.onSubmit;
            long textColor = this.textColor;
            JetCompose_MainActivity activity = this.activity;
            // The letter set is a to z, A to Z and one trailing space, which makes 26 + 26 + 1 =
            // 53 characters. The argument order matches the LetterInputLambda constructor, which
            // differs from this class's field order.
            SurfaceKt.Surface(modifier, shape, containerColor, 0L, 0f, 0f, null, j1.b_2.b(composer, -1950651524, new LetterInputLambda(mode, containerColor, textColor, dialogState, inputState, activity, label, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ", onSubmit)), composer, 12582918, 120);
        } else {
            // When the body is skipped, Compose needs this call so the composer moves past the
            // content it recorded for this group.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
