/*
 * Builds the content of the second child that drawScreen emits: a layout node backed by cardColor
 * with two rows followed by one more child. Each row shows a title string from the activity
 * (titleValue1, then titleValue2) next to an inner row. That inner row holds a child whose content
 * comes from FirstNumberContent or SecondNumberContent. After the rows, a child built with size
 * 150 and a HorizontalAlignElement holds ResultContent. All three content lambdas receive the
 * activity, and titleColor, which drawScreen derives from its parsed accent color, is the color of
 * all three children.
 */
package com.braridor.library.jetpack_compose.activity;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.VerticalAlignElement;
import androidx.compose.ui.node.e_2$a;

import b1.Applier;
import b1.Composer;
import b1.SkippableUpdater;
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
import m0.d_2$i;
import m0.e1_2;
import m0.h1_2;
import m0.j1_2;

import u1.p0_2$a;

import wp.Unit;

import z0.q2_2;

/**
 * Created by drawScreen. $titleColor is applied to the three inner children, and $cardColor backs
 * the outer node and both rows.
 */
public final class NatpuPagaiTitleCard extends Lambda implements Function3 {
    public final long $cardColor;
    public final long $titleColor;
    public final JetCompose_NatpuPagai this$0;

    public NatpuPagaiTitleCard(long cardColor, long titleColor, JetCompose_NatpuPagai activity) {
        super(3);
        this.$cardColor = cardColor;
        this.$titleColor = titleColor;
        this.this$0 = activity;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        m0.m_2 Card = (m0.m_2) scope;
        Composer composer3 = (Composer) composer;
        int changedValue = ((Number) changed).intValue();
        Intrinsics.checkNotNullParameter(Card, "$this$Card");
        if ((changedValue & 0x51) == 16 && composer3.getSkipping()) {
            composer3.skipToGroupEnd();
        } else {
            n1.h_2.a_2 companion = n1.h_2.a_2.b;
            p0_2$a rectangleShape = u1.p0_2.a;
            long cardColor = this.$cardColor;
            // Unlike the answer card, the outer node here gets only the background element, with
            // no d_2.d or fillWidth.
            n1.h_2 columnModifier = androidx.compose.foundation.a_2.b(companion, cardColor, rectangleShape);
            long titleColor = this.$titleColor;
            composer3.startReplaceableGroup(-483455358);
            e1_2 columnPolicy = m0.l_2.a(m0.d_2.c, n1.b_2.a_2.g, composer3, 0);
            composer3.startReplaceableGroup(-1323940314);
            int keyHash = composer3.getCompoundKeyHash();
            w1_2 localMap = composer3.getCurrentCompositionLocalMap();
            j2.e_2.B.getClass();
            e_2$a nodeConstructor = j2.e_2.a_2.b_4;
            j1.a_2 materializer = h2.w_2.a(columnModifier);
            if (!(composer3.getApplier() instanceof Applier)) {
                vd.a_2.B();
                throw null;
            }
            composer3.startReusableNode();
            // The node is created only while inserting. Otherwise the existing node is reused.
            if (composer3.getInserting()) {
                composer3.createNode(nodeConstructor);
            } else {
                composer3.useNode();
            }
            e_2$a_2$b setMeasurePolicy = j2.e_2.a_2.e;
            r3_2.a(composer3, columnPolicy, setMeasurePolicy);
            e_2$a_2$d setLocalMap = j2.e_2.a_2.d_4;
            r3_2.a(composer3, localMap, setLocalMap);
            e_2$a_2$a setKeyHash = j2.e_2.a_2.f;
            // The key hash is passed on only on insertion or when the remembered value differs
            // from it.
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), keyHash)) {
                androidx.media3.ui.g_2.j(keyHash, composer3, keyHash, setKeyHash);
            }
            a.b_2.g(0, materializer, new SkippableUpdater<>(composer3), composer3, 2058660585);
            // The first row chain is background, then fill, then d_2.d with smallPadding (5). The
            // second row uses 10 in the same position.
            n1.h_2 rowBackground = androidx.compose.foundation.a_2.b(companion, cardColor, rectangleShape);
            FillElement fillWidth = androidx.compose.foundation.layout.e_2.a;
            n1.h_2 rowFilled = rowBackground.u(fillWidth);
            float smallPadding = 5;
            n1.h_2 firstRowModifier = androidx.compose.foundation.layout.d_2.d(rowFilled, smallPadding);
            // Both outer rows share this arrangement with flag 6. The inner rows use m0.d_2.a with
            // flag 0.
            d_2$f rowArrangement = m0.d_2.g;
            composer3.startReplaceableGroup(693286680);
            n1.d_2.b_2 centerVertically = n1.b_2.a_2.d;
            e1_2 firstRowPolicy = h1_2.a(rowArrangement, centerVertically, composer3, 6);
            composer3.startReplaceableGroup(-1323940314);
            int firstRowKeyHash = composer3.getCompoundKeyHash();
            w1_2 firstRowLocalMap = composer3.getCurrentCompositionLocalMap();
            j1.a_2 firstRowMaterializer = h2.w_2.a(firstRowModifier);
            if (!(composer3.getApplier() instanceof Applier)) {
                vd.a_2.B();
                throw null;
            }
            composer3.startReusableNode();
            if (composer3.getInserting()) {
                composer3.createNode(nodeConstructor);
            } else {
                composer3.useNode();
            }
            r3_2.a(composer3, firstRowPolicy, setMeasurePolicy);
            r3_2.a(composer3, firstRowLocalMap, setLocalMap);
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), firstRowKeyHash)) {
                androidx.media3.ui.g_2.j(firstRowKeyHash, composer3, firstRowKeyHash, setKeyHash);
            }
            a.b_2.g(0, firstRowMaterializer, new SkippableUpdater<>(composer3), composer3, 2058660585);
            j1_2 rowScope = j1_2.a;
            JetCompose_NatpuPagai activity = this.this$0;
            String str = activity.titleValue1;
            composer3.startReplaceableGroup(-106801742);
            // A null titleValue1 emits no text, but the group is still opened and closed so the
            // structure matches either way.
            if (str != null) {
                r2.d0_2 textStyle = ShareHelper.textStyle(composer3);
                long fontSize = b0.a_2.l(17);
                w2.o_2 fontWeight = w2.o_2.N;
                // The title text passes 1.0F to rowScope.b, while the inner row passes 0.5F. Keep
                // the two values together when adjusting how the row is shared.
                q2_2.b(str,
                        rowScope.b(androidx.compose.foundation.layout.d_2.d(companion, 10).u(new VerticalAlignElement()),
                                1.0F, true),
                        0L, fontSize, null, fontWeight, null, 0L, null, new c3.h_2(3), 0L, 0, false, 0, 0, null,
                        textStyle, composer3, 199680, 0, 64980);
                Unit unit = Unit.INSTANCE;
            }
            composer3.endReplaceableGroup();
            float padding = 10;
            // The chain here is d_2.d with 10, then fillWidth, passed to rowScope.b with 0.5F and
            // true.
            n1.h_2 firstBoxRowModifier = rowScope.b(
                    androidx.compose.foundation.layout.d_2.d(companion, padding).u(fillWidth), 0.5F, true);
            composer3.startReplaceableGroup(693286680);
            d_2$i startArrangement = m0.d_2.a;
            e1_2 firstBoxRowPolicy = h1_2.a(startArrangement, centerVertically, composer3, 0);
            composer3.startReplaceableGroup(-1323940314);
            int firstBoxRowKeyHash = composer3.getCompoundKeyHash();
            w1_2 firstBoxRowLocalMap = composer3.getCurrentCompositionLocalMap();
            j1.a_2 firstBoxRowMaterializer = h2.w_2.a(firstBoxRowModifier);
            if (!(composer3.getApplier() instanceof Applier)) {
                vd.a_2.B();
                throw null;
            }
            composer3.startReusableNode();
            if (composer3.getInserting()) {
                composer3.createNode(nodeConstructor);
            } else {
                composer3.useNode();
            }
            r3_2.a(composer3, firstBoxRowPolicy, setMeasurePolicy);
            r3_2.a(composer3, firstBoxRowLocalMap, setLocalMap);
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), firstBoxRowKeyHash)) {
                androidx.media3.ui.g_2.j(firstBoxRowKeyHash, composer3, firstBoxRowKeyHash, setKeyHash);
            }
            a.b_2.g(0, firstBoxRowMaterializer, new SkippableUpdater<>(composer3), composer3, 2058660585);
            // smallPadding doubles as the elevation argument for all three inner children.
            // Changing it alters both the first row's padding and those three elevations.
            z0.w_2 firstElevation = z0.v_2.b(smallPadding, composer3, 62);
            n1.h_2 boxPadding = androidx.compose.foundation.layout.d_2.d(companion, padding);
            float boxSize = 50;
            // The child is built from d_2.d with 10 and then layout.e_2.n with boxSize 50. Its
            // content lambda is keyed by a fixed integer.
            z0.x_2.a(androidx.compose.foundation.layout.e_2.n(boxPadding, boxSize), null,
                    z0.v_2.a(titleColor, 0L, composer3, 0, 14), firstElevation, null,
                    j1.b_2.b(composer3, -1352733794, new FirstNumberContent(activity)), composer3, 196614, 18);
            // Eight calls close, innermost first, the inner row (four calls) and then the first
            // outer row (four calls). They must mirror the opening calls, or the second row lands
            // in the wrong group.
            composer3.endReplaceableGroup();
            composer3.endNode();
            composer3.endReplaceableGroup();
            composer3.endReplaceableGroup();
            composer3.endReplaceableGroup();
            composer3.endNode();
            composer3.endReplaceableGroup();
            composer3.endReplaceableGroup();
            // The second row uses the same background-fill-padding order as the first row, but
            // with padding 10 instead of 5.
            n1.h_2 secondRowModifier = androidx.compose.foundation.layout.d_2.d(
                    androidx.compose.foundation.a_2.b(companion, cardColor, rectangleShape).u(fillWidth), padding);
            composer3.startReplaceableGroup(693286680);
            e1_2 secondRowPolicy = h1_2.a(rowArrangement, centerVertically, composer3, 6);
            composer3.startReplaceableGroup(-1323940314);
            int secondRowKeyHash = composer3.getCompoundKeyHash();
            w1_2 secondRowLocalMap = composer3.getCurrentCompositionLocalMap();
            j1.a_2 secondRowMaterializer = h2.w_2.a(secondRowModifier);
            if (!(composer3.getApplier() instanceof Applier)) {
                vd.a_2.B();
                throw null;
            }
            composer3.startReusableNode();
            if (composer3.getInserting()) {
                composer3.createNode(nodeConstructor);
            } else {
                composer3.useNode();
            }
            r3_2.a(composer3, secondRowPolicy, setMeasurePolicy);
            r3_2.a(composer3, secondRowLocalMap, setLocalMap);
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), secondRowKeyHash)) {
                androidx.media3.ui.g_2.j(secondRowKeyHash, composer3, secondRowKeyHash, setKeyHash);
            }
            a.b_2.g(0, secondRowMaterializer, new SkippableUpdater<>(composer3), composer3, 2058660585);
            // titleValue2 follows the same null rule and text arguments as titleValue1. Only the
            // group key differs.
            String str2 = activity.titleValue2;
            composer3.startReplaceableGroup(-106799234);
            if (str2 != null) {
                r2.d0_2 textStyle = ShareHelper.textStyle(composer3);
                long fontSize = b0.a_2.l(17);
                w2.o_2 fontWeight = w2.o_2.N;
                q2_2.b(str2,
                        rowScope.b(androidx.compose.foundation.layout.d_2.d(companion, padding)
                                .u(new VerticalAlignElement()), 1.0F, true),
                        0L, fontSize, null, fontWeight, null, 0L, null, new c3.h_2(3), 0L, 0, false, 0, 0, null,
                        textStyle, composer3, 199680, 0, 64980);
                Unit unit = Unit.INSTANCE;
            }
            composer3.endReplaceableGroup();
            // This repeats the first inner row's modifier, so both number children get the same
            // 0.5F share argument.
            n1.h_2 secondBoxRowModifier = rowScope.b(
                    androidx.compose.foundation.layout.d_2.d(companion, padding).u(fillWidth), 0.5F, true);
            composer3.startReplaceableGroup(693286680);
            e1_2 secondBoxRowPolicy = h1_2.a(startArrangement, centerVertically, composer3, 0);
            composer3.startReplaceableGroup(-1323940314);
            int secondBoxRowKeyHash = composer3.getCompoundKeyHash();
            w1_2 secondBoxRowLocalMap = composer3.getCurrentCompositionLocalMap();
            j1.a_2 secondBoxRowMaterializer = h2.w_2.a(secondBoxRowModifier);
            if (!(composer3.getApplier() instanceof Applier)) {
                vd.a_2.B();
                throw null;
            }
            composer3.startReusableNode();
            if (composer3.getInserting()) {
                composer3.createNode(nodeConstructor);
            } else {
                composer3.useNode();
            }
            r3_2.a(composer3, secondBoxRowPolicy, setMeasurePolicy);
            r3_2.a(composer3, secondBoxRowLocalMap, setLocalMap);
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), secondBoxRowKeyHash)) {
                androidx.media3.ui.g_2.j(secondBoxRowKeyHash, composer3, secondBoxRowKeyHash, setKeyHash);
            }
            a.b_2.g(0, secondBoxRowMaterializer, new SkippableUpdater<>(composer3), composer3, 2058660585);
            z0.w_2 secondElevation = z0.v_2.b(smallPadding, composer3, 62);
            // Same size, color and elevation as the first number child. Only the content lambda
            // (SecondNumberContent) and its key differ.
            z0.x_2.a(androidx.compose.foundation.layout.e_2.n(androidx.compose.foundation.layout.d_2.d(companion, padding),
                    boxSize), null, z0.v_2.a(titleColor, 0L, composer3, 0, 14), secondElevation, null,
                    j1.b_2.b(composer3, -560795577, new SecondNumberContent(activity)), composer3, 196614, 18);
            // Closes the second inner row and then the second outer row, in the same order as
            // after the first row.
            composer3.endReplaceableGroup();
            composer3.endNode();
            composer3.endReplaceableGroup();
            composer3.endReplaceableGroup();
            composer3.endReplaceableGroup();
            composer3.endNode();
            composer3.endReplaceableGroup();
            composer3.endReplaceableGroup();
            // The result child is built from d_2.d with 10 and then layout.e_2.n with 150, and a
            // HorizontalAlignElement using n1.b_2.a_2.h is appended. It uses the same titleColor
            // and elevation argument as the two number children.
            z0.w_2 resultElevation = z0.v_2.b(smallPadding, composer3, 62);
            n1.h_2 resultModifier = androidx.compose.foundation.layout.e_2.n(
                    androidx.compose.foundation.layout.d_2.d(companion, padding), 150);
            n1.d_2.a_2 centerHorizontally = n1.b_2.a_2.h;
            z0.x_2.a(resultModifier.u(new HorizontalAlignElement(centerHorizontally)), null,
                    z0.v_2.a(titleColor, 0L, composer3, 0, 14), resultElevation, null,
                    j1.b_2.b(composer3, -1602517658, new ResultContent(activity)), composer3, 196608, 18);
            // Runs after all three children of the outer node have been emitted, with only the
            // composer as its argument.
            bx.b1_2.e(composer3);
        }
        return Unit.INSTANCE;
    }
}
