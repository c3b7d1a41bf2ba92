/*
 * Builds the content of the first child that drawScreen emits: a layout node backed by cardColor
 * that holds up to two rows. The first row, shown while praymidName is true, pairs contentOne with
 * contentAnswer1. The second row, shown while pramidData is true, pairs contentTwo with
 * contentAnswer2. Both states and all four strings are read from the activity on every invoke, so
 * loadData must have assigned them, and changes to the two states are what add or remove the rows.
 * Answer texts take textColor and the weight w2.o_2.M, while contentOne and contentTwo take the
 * style from ShareHelper.textStyle.
 */
package com.braridor.library.jetpack_compose.activity;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.VerticalAlignElement;
import androidx.compose.ui.node.e_2$a;

import b1.Applier;
import b1.Composer;
import b1.SkippableUpdater;
import b1.State;
import b1.r3_2;
import b1.w1_2;

import common.ShareHelper;

import j2.e_2$a_2$a;
import j2.e_2$a_2$b;
import j2.e_2$a_2$d;

import jq.Function3;

import kq.Intrinsics;
import kq.Lambda;

import m0.d_2$f;
import m0.e1_2;
import m0.h1_2;
import m0.j1_2;

import u1.p0_2$a;

import wp.Unit;

import z0.q2_2;

/**
 * Created by drawScreen with the two colors it chose and the activity whose fields are read on
 * every invoke.
 */
public final class NatpuPagaiAnswerCard extends Lambda implements Function3 {
    /**
     * Used as the background color of the outer node and of both rows.
     */
    public final long $cardColor;
    public final JetCompose_NatpuPagai this$0;
    /**
     * Applied only to the two answer texts. The content texts pass 0L as their color argument.
     */
    public final long $textColor;

    public NatpuPagaiAnswerCard(long cardColor, long textColor, JetCompose_NatpuPagai activity) {
        super(3);
        this.$cardColor = cardColor;
        this.this$0 = activity;
        this.$textColor = textColor;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        m0.m_2 Card = (m0.m_2) scope;
        Composer composer2 = (Composer) composer;
        int changedValue = ((Number) changed).intValue();
        Intrinsics.checkNotNullParameter(Card, "$this$Card");
        if ((changedValue & 0x51) == 16 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            n1.h_2.a_2 companion = n1.h_2.a_2.b;
            float padding = 10;
            n1.h_2 paddedModifier = androidx.compose.foundation.layout.d_2.d(companion, padding);
            FillElement fillWidth = androidx.compose.foundation.layout.e_2.a;
            n1.h_2 filledModifier = paddedModifier.u(fillWidth);
            p0_2$a rectangleShape = u1.p0_2.a;
            long mColor = this.$cardColor;
            // The chain is built in this order: companion, then d_2.d with 10, then fillWidth,
            // then the background element with cardColor. Modifier order matters in Compose, so
            // moving the background element changes which area it covers.
            n1.h_2 columnModifier = androidx.compose.foundation.a_2.b(filledModifier, mColor, rectangleShape);
            long mColor2 = this.$textColor;
            composer2.startReplaceableGroup(-483455358);
            e1_2 columnPolicy = m0.l_2.a(m0.d_2.c, n1.b_2.a_2.g, composer2, 0);
            composer2.startReplaceableGroup(-1323940314);
            int keyHash = composer2.getCompoundKeyHash();
            w1_2 localMap = composer2.getCurrentCompositionLocalMap();
            j2.e_2.B.getClass();
            e_2$a nodeConstructor = j2.e_2.a_2.b_4;
            j1.a_2 materializer = h2.w_2.a(columnModifier);
            if (!(composer2.getApplier() instanceof Applier)) {
                vd.a_2.B();
                throw null;
            }
            composer2.startReusableNode();
            // A new node is created only while inserting. On later compositions, useNode takes
            // over the existing one.
            if (composer2.getInserting()) {
                composer2.createNode(nodeConstructor);
            } else {
                composer2.useNode();
            }
            e_2$a_2$b setMeasurePolicy = j2.e_2.a_2.e;
            r3_2.a(composer2, columnPolicy, setMeasurePolicy);
            e_2$a_2$d setLocalMap = j2.e_2.a_2.d_4;
            r3_2.a(composer2, localMap, setLocalMap);
            e_2$a_2$a setKeyHash = j2.e_2.a_2.f;
            // The key hash is passed on only on insertion or when the remembered value no longer
            // equals keyHash.
            if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), keyHash)) {
                androidx.media3.ui.g_2.j(keyHash, composer2, keyHash, setKeyHash);
            }
            a.b_2.g(0, materializer, new SkippableUpdater<>(composer2), composer2, 2058660585);
            // The first row sits in its own replaceable group. Showing or hiding it on
            // recomposition then replaces only that group, and the second row's group keeps its
            // position.
            composer2.startReplaceableGroup(-134999);
            JetCompose_NatpuPagai activity = this.this$0;
            State nameState = activity.praymidName;
            if (nameState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("praymidName");
                throw null;
            }
            // getValue is unboxed directly, so a null stored in praymidName would throw here.
            // loadData only ever stores TRUE or FALSE.
            boolean booleanValue = (Boolean) nameState.getValue();
            n1.d_2.b_2 centerVertically = n1.b_2.a_2.d;
            if (booleanValue) {
                // The row chain here is background, then fill, then d_2.d with padding. This is a
                // different order from the outer node's chain.
                n1.h_2 rowModifier = androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.a_2.b(companion, mColor, rectangleShape).u(fillWidth), padding);
                d_2$f rowArrangement = m0.d_2.g;
                composer2.startReplaceableGroup(693286680);
                e1_2 rowPolicy = h1_2.a(rowArrangement, centerVertically, composer2, 6);
                composer2.startReplaceableGroup(-1323940314);
                int rowKeyHash = composer2.getCompoundKeyHash();
                w1_2 rowLocalMap = composer2.getCurrentCompositionLocalMap();
                j1.a_2 rowMaterializer = h2.w_2.a(rowModifier);
                if (!(composer2.getApplier() instanceof Applier)) {
                    vd.a_2.B();
                    throw null;
                }
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(nodeConstructor);
                } else {
                    composer2.useNode();
                }
                r3_2.a(composer2, rowPolicy, setMeasurePolicy);
                r3_2.a(composer2, rowLocalMap, setLocalMap);
                if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), rowKeyHash)) {
                    androidx.media3.ui.g_2.j(rowKeyHash, composer2, rowKeyHash, setKeyHash);
                }
                a.b_2.g(0, rowMaterializer, new SkippableUpdater<>(composer2), composer2, 2058660585);
                j1_2 rowScope = j1_2.a;
                composer2.startReplaceableGroup(-106804393);
                // contentOne needs no null check because loadData stores it only after
                // checkNotNullExpressionValue. Its default is "".
                String str = activity.contentOne;
                r2.d0_2 textStyle = ShareHelper.textStyle(composer2);
                long fontSize = b0.a_2.l(17);
                // The content text and the answer text both pass fillWidth, 1.0F and true to
                // rowScope.b plus a VerticalAlignElement. Change them together to keep the two
                // texts treated alike.
                q2_2.b(str, rowScope.b(fillWidth, 1.0F, true).u(new VerticalAlignElement()), 0L, fontSize, null, null,
                        null, 0L, null, new c3.h_2(3), 0L, 0, false, 0, 0, null, textStyle, composer2, 3072, 0, 65012);
                Unit unit = Unit.INSTANCE;
                composer2.endReplaceableGroup();
                String str2 = activity.contentAnswer1;
                composer2.startReplaceableGroup(-134284);
                // A null contentAnswer1 emits no text, but the replaceable group is still opened
                // and closed, so the group structure matches whether or not the text appears.
                if (str2 != null) {
                    long answerFontSize = b0.a_2.l(17);
                    w2.o_2 fontWeight = w2.o_2.M;
                    q2_2.b(str2, rowScope.b(fillWidth, 1.0F, true).u(new VerticalAlignElement()), mColor2,
                            answerFontSize, null, fontWeight, null, 0L, null, new c3.h_2(3), 0L, 0, false, 0, 0, null,
                            null, composer2, 199680, 0, 130512);
                }
                composer2.endReplaceableGroup();
                composer2.endReplaceableGroup();
                // The end calls close, innermost first, the groups and the row node opened at the
                // start of this branch.
                composer2.endNode();
                composer2.endReplaceableGroup();
                composer2.endReplaceableGroup();
            }
            composer2.endReplaceableGroup();
            composer2.startReplaceableGroup(-160582765);
            State dataState = activity.pramidData;
            if (dataState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pramidData");
                throw null;
            }
            // Unboxed like praymidName. FALSE only after loadData found both contentTwo and
            // contentAnswer2 equal to "".
            if ((Boolean) dataState.getValue()) {
                n1.h_2 rowModifier = androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.a_2.b(companion, mColor, rectangleShape).u(fillWidth), padding);
                d_2$f rowArrangement = m0.d_2.g;
                composer2.startReplaceableGroup(693286680);
                e1_2 rowPolicy = h1_2.a(rowArrangement, centerVertically, composer2, 6);
                composer2.startReplaceableGroup(-1323940314);
                int rowKeyHash = composer2.getCompoundKeyHash();
                w1_2 rowLocalMap = composer2.getCurrentCompositionLocalMap();
                j1.a_2 rowMaterializer = h2.w_2.a(rowModifier);
                if (!(composer2.getApplier() instanceof Applier)) {
                    vd.a_2.B();
                    throw null;
                }
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(nodeConstructor);
                } else {
                    composer2.useNode();
                }
                r3_2.a(composer2, rowPolicy, setMeasurePolicy);
                r3_2.a(composer2, rowLocalMap, setLocalMap);
                if (composer2.getInserting() || !Intrinsics.areEqual(composer2.rememberedValue(), rowKeyHash)) {
                    androidx.media3.ui.g_2.j(rowKeyHash, composer2, rowKeyHash, setKeyHash);
                }
                a.b_2.g(0, rowMaterializer, new SkippableUpdater<>(composer2), composer2, 2058660585);
                String str3 = activity.contentTwo;
                composer2.startReplaceableGroup(-106802974);
                // Unlike the first row, these texts pass null for both the modifier and the c3.h_2
                // argument, so they get no rowScope.b share or VerticalAlignElement.
                if (str3 != null) {
                    r2.d0_2 textStyle = ShareHelper.textStyle(composer2);
                    q2_2.b(str3, null, 0L, b0.a_2.l(17), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            textStyle, composer2, 3072, 0, 65526);
                    Unit unit = Unit.INSTANCE;
                }
                composer2.endReplaceableGroup();
                String str4 = activity.contentAnswer2;
                composer2.startReplaceableGroup(-133075);
                if (str4 != null) {
                    // The answer color and w2.o_2.M weight match the first row's answer text. The
                    // final integer differs because fewer arguments are supplied here.
                    q2_2.b(str4, null, mColor2, b0.a_2.l(17), null, w2.o_2.M, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, null, composer2, 199680, 0, 131026);
                    Unit unit = Unit.INSTANCE;
                }
                composer2.endReplaceableGroup();
                composer2.endReplaceableGroup();
                composer2.endNode();
                composer2.endReplaceableGroup();
                composer2.endReplaceableGroup();
            }
            // This call closes the second-row group. The four calls after it close, innermost
            // first, what was opened before the first row, including the node ended by endNode.
            composer2.endReplaceableGroup();
            composer2.endReplaceableGroup();
            composer2.endNode();
            composer2.endReplaceableGroup();
            composer2.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }
}
