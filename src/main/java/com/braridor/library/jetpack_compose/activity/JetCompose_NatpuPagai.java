/*
 * Reads a set of stored strings into the activity's fields, loads every natpu_pakai row whose
 * kootu_no equals resultNumber1, and sets loadPraymid to one of three verdict strings by testing
 * resultNumber2 against the collected natpu_no values and then the pakai_no values. loadData then
 * calls drawScreen, which emits a top bar and two children whose contents come from
 * NatpuPagaiAnswerCard and NatpuPagaiTitleCard. Those two lambdas read the activity's public
 * fields and MutableState values during composition, so the activity object is the state all three
 * share. onCreate must run first, because it creates the DatabaseHelper that loadData null-checks.
 */
package com.braridor.library.jetpack_compose.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.node.e_2$a;

import b1.Applier;
import b1.Composer;
import b1.ComposerImpl;
import b1.MutableState;
import b1.SkippableUpdater;
import b1.b2_2;
import b1.r3_2;
import b1.w1_2;

import common.DatabaseHelper;
import common.PreferenceStore;
import common.ShareHelper;

import j2.e_2$a_2$a;

import jq.Function2;

import kq.Intrinsics;
import kq.Lambda;

import lambdas.LoadDataRestart;

import theme.AppTheme;

import wp.Unit;

import java.io.PrintStream;
import java.util.ArrayList;

import m0.e1_2;

/**
 * Shows the stored braridor inputs in two cards, plus a verdict looked up in the natpu_pakai
 * table. The three MutableState fields must be assigned before loadData or either card composes,
 * because every read of them throws on an unassigned field.
 */
public final class JetCompose_NatpuPagai extends ComponentActivity {
    /**
     * Assigned 0 in the static initializer and read only inside DrawScreenRestart, where the value
     * does not reach the drawScreen call.
     */
    public static final int STABLE;
    /**
     * Holds the latest natpu_pakai result. loadData closes any earlier cursor before replacing it,
     * and the new cursor stays open after loadData returns.
     */
    public Cursor cursor;
    /**
     * Created in onCreate. loadData passes it to checkNotNull, so calling loadData before onCreate
     * fails there.
     */
    public DatabaseHelper database;
    /**
     * Receives exactly one of three verdict strings at the end of each loadData run.
     */
    public MutableState<String> loadPraymid;
    /**
     * Controls the second row of the answer card. It is false only when contentTwo and
     * contentAnswer2 are both empty strings.
     */
    public MutableState<Boolean> pramidData;
    /**
     * Controls the first row of the answer card. loadData sets it to TRUE in both branches.
     */
    public MutableState<Boolean> praymidName;
    /**
     * Source of every string field below. loadData re-reads all of them on each run.
     */
    public final PreferenceStore stringLoader = new PreferenceStore();
    public String title = "";
    /**
     * Shown beside the two number children of the title card. Null values are allowed here, and
     * the card skips the text when a value is null.
     */
    public String titleValue1 = "";
    public String titleValue2 = "";
    /**
     * resultNumber1 is the kootu_no key for the query. resultNumber2 is the value tested against
     * the two lists to pick the verdict.
     */
    public String resultNumber1 = "";
    public String resultNumber2 = "";
    /**
     * contentOne is kept non-null by loadData's check, while the other content and answer strings
     * may be null. The answer card guards all of them except contentOne.
     */
    public String contentOne = "";
    public String contentTwo = "";
    public String contentAnswer1 = "";
    public String contentAnswer2 = "";
    /**
     * Both lists are filled in the same loop, one entry per row, so index i in each list comes
     * from the same row and the two lists always have equal length.
     */
    public final ArrayList<String> natpuNos = new ArrayList<>();
    public final ArrayList<String> pakaiNos = new ArrayList<>();

    static {
        STABLE = 0;
    }

    /**
     * A composable-style entry point that opens its own restart group, loads state, emits
     * drawScreen inside that group, and registers LoadDataRestart for re-runs. Each execution
     * repeats the preference reads and the database query, so every recomposition of this group
     * does that work again before drawing.
     */
    public static final void loadData(JetCompose_NatpuPagai activity, Composer composer, int changed) {
        activity.getClass();
        // The integer is this group's key and must stay the same between executions so the
        // composer can match the group on recomposition.
        ComposerImpl composerImpl = composer.startRestartGroup(1332135107);
        PreferenceStore preferenceStore = activity.stringLoader;
        // checkNotNullExpressionValue throws if getString returns null. Only title and contentOne
        // are checked this way. The other fields accept null.
        String title = preferenceStore.getString(activity, "title");
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        activity.title = title;
        activity.titleValue1 = preferenceStore.getString(activity, "title_valu1");
        activity.titleValue2 = preferenceStore.getString(activity, "title_valu2");
        activity.resultNumber1 = preferenceStore.getString(activity, "result_number1");
        activity.resultNumber2 = preferenceStore.getString(activity, "result_number2");
        String contentOne = preferenceStore.getString(activity, "content_one");
        Intrinsics.checkNotNullExpressionValue(contentOne, "getString(...)");
        activity.contentOne = contentOne;
        activity.contentAnswer1 = preferenceStore.getString(activity, "content_answer1");
        activity.contentTwo = preferenceStore.getString(activity, "content_two");
        activity.contentAnswer2 = preferenceStore.getString(activity, "content_answer2");
        // Logging only. The built text is used by nothing but the println below.
        String answerLog = androidx.media3.ui.f_2.b("stran2 == ", activity.contentAnswer1);
        PrintStream out = System.out;
        out.println((Object) answerLog);
        // The second row is hidden only when both values equal "". If either is null, areEqual is
        // false, so the row stays visible and the card then skips the null text. The first row is
        // shown in both branches.
        if (Intrinsics.areEqual(activity.contentTwo, "") && Intrinsics.areEqual(activity.contentAnswer2, "")) {
            MutableState<Boolean> nameState = activity.praymidName;
            if (nameState == null) {
                // The helper throws when the state field was never assigned. The throw null after
                // it only satisfies the compiler's flow analysis.
                Intrinsics.throwUninitializedPropertyAccessException("praymidName");
                throw null;
            }
            nameState.setValue(Boolean.TRUE);
            MutableState<Boolean> dataState = activity.pramidData;
            if (dataState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pramidData");
                throw null;
            }
            dataState.setValue(Boolean.FALSE);
        } else {
            MutableState<Boolean> nameState = activity.praymidName;
            if (nameState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("praymidName");
                throw null;
            }
            Boolean visible = Boolean.TRUE;
            nameState.setValue(visible);
            MutableState<Boolean> dataState = activity.pramidData;
            if (dataState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pramidData");
                throw null;
            }
            dataState.setValue(visible);
        }
        DatabaseHelper databaseHelper = activity.database;
        Intrinsics.checkNotNull(databaseHelper);
        // Closes the cursor left by the previous run before the field is overwritten.
        if (activity.cursor != null) {
            activity.cursor.close();
        }
        // sqlEscapeString quotes the value as an SQL string literal. For example, 7 becomes where
        // kootu_no='7', and O'1 becomes 'O''1'. String.valueOf turns a null resultNumber1 into the
        // text null before escaping.
        activity.cursor = databaseHelper.query("select * from natpu_pakai where kootu_no="
                + DatabaseUtils.sqlEscapeString(String.valueOf(activity.resultNumber1)));
        // The logged query is built without escaping, so for values containing quotes it can
        // differ from the query actually run above.
        out.println((Object) ("select * from natpu_pakai where kootu_no='" + activity.resultNumber1 + "' "));
        Cursor cursor = activity.cursor;
        Intrinsics.checkNotNull(cursor);
        // The lists are cleared only when the query returns at least one row. With zero rows, they
        // keep whatever an earlier run left in them, and the verdict below is computed from those
        // contents.
        boolean moveToFirst = cursor.moveToFirst();
        ArrayList pakaiNos = activity.pakaiNos;
        ArrayList natpuNos = activity.natpuNos;
        if (moveToFirst) {
            natpuNos.clear();
            pakaiNos.clear();
            Cursor nextCursor;
            // getColumnIndexOrThrow throws IllegalArgumentException if natpu_no or pakai_no is
            // absent from the result. Each pass appends one value to each list before moving the
            // cursor.
            do {
                Cursor cursor2 = activity.cursor;
                Intrinsics.checkNotNull(cursor2);
                Cursor cursor3 = activity.cursor;
                Intrinsics.checkNotNull(cursor3);
                natpuNos.add(cursor2.getString(cursor3.getColumnIndexOrThrow("natpu_no")));
                Cursor cursor4 = activity.cursor;
                Intrinsics.checkNotNull(cursor4);
                Cursor cursor5 = activity.cursor;
                Intrinsics.checkNotNull(cursor5);
                pakaiNos.add(cursor4.getString(cursor5.getColumnIndexOrThrow("pakai_no")));
                nextCursor = activity.cursor;
                Intrinsics.checkNotNull(nextCursor);
            } while (nextCursor.moveToNext());
        }
        // Both loops only print the collected values. pakaiIndex is declared before the first loop
        // but used only in the second.
        int natpuCount = natpuNos.size();
        int pakaiIndex = 0;
        for (int natpuIndex = 0; natpuIndex < natpuCount; natpuIndex++) {
            String line = a.b_2.a("array===1===", natpuNos.get(natpuIndex));
            System.out.println((Object) line);
        }
        int pakaiCount = pakaiNos.size();
        for (; pakaiIndex < pakaiCount; pakaiIndex++) {
            String line = a.b_2.a("array===2===", pakaiNos.get(pakaiIndex));
            System.out.println((Object) line);
        }
        // The natpu test runs first. The pakai test runs only when the natpu test fails, and the
        // third string is set when both fail. If resultNumber2 would pass both tests, the natpu
        // verdict wins because of this order.
        if (xp.r_2.i0(natpuNos, activity.resultNumber2)) {
            MutableState<String> resultState = activity.loadPraymid;
            if (resultState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadPraymid");
                throw null;
            }
            resultState.setValue("உத்தமம்");
        } else if (xp.r_2.i0(pakaiNos, activity.resultNumber2)) {
            MutableState<String> resultState = activity.loadPraymid;
            if (resultState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadPraymid");
                throw null;
            }
            resultState.setValue("சிந்திக்கவும்");
        } else {
            MutableState<String> resultState = activity.loadPraymid;
            if (resultState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadPraymid");
                throw null;
            }
            resultState.setValue("மத்திமம்");
        }
        // drawScreen runs inside loadData's restart group, so the screen is re-emitted on every
        // loadData execution with the state just set.
        activity.drawScreen(composerImpl, 8);
        // When a scope is returned, LoadDataRestart is stored in it with the same activity and
        // changed value. A re-run therefore goes back through loadData, including the preference
        // reads and the query.
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            scope.d = new LoadDataRestart(activity, changed);
        }
    }

    /**
     * Emits the screen from the activity's current fields without reading preferences or the
     * database. When it restarts on its own, it reuses the values from the last loadData run.
     */
    public final void drawScreen(Composer composer, final int changed) {
        ComposerImpl composerImpl = composer.startRestartGroup(792875917);
        // The parsed color int is passed through c2.d_2.b, and the resulting long becomes the
        // titleColor of NatpuPagaiTitleCard.
        long accentColor = c2.d_2.b(Color.parseColor("#E91E63"));
        boolean darkTheme = b0.a_2.n(composerImpl);
        // The boolean from b0.a_2.n chooses the pair of u1.v_2 constants. u1.v_2.e is the text
        // color when the boolean is true and the card color when it is false.
        long cardColor = darkTheme ? u1.v_2.c : u1.v_2.e;
        long textColor = darkTheme ? u1.v_2.e : u1.v_2.b;
        composerImpl.startReplaceableGroup(-483455358);
        n1.h_2.a_2 companion = n1.h_2.a_2.b;
        e1_2 columnPolicy = m0.l_2.a(m0.d_2.c, n1.b_2.a_2.g, composerImpl, 0);
        composerImpl.startReplaceableGroup(-1323940314);
        int keyHash = composerImpl.P;
        w1_2 localMap = composerImpl.O();
        j2.e_2.B.getClass();
        e_2$a nodeConstructor = j2.e_2.a_2.b_4;
        j1.a_2 materializer = h2.w_2.a(companion);
        if (!(composerImpl.a_5 instanceof Applier)) {
            vd.a_2.B();
            throw null;
        }
        // createNode runs when this node is being inserted. Otherwise useNode reuses the node from
        // the previous composition.
        composerImpl.startReusableNode();
        if (composerImpl.O) {
            composerImpl.createNode(nodeConstructor);
        } else {
            composerImpl.useNode();
        }
        r3_2.a(composerImpl, columnPolicy, j2.e_2.a_2.e);
        r3_2.a(composerImpl, localMap, j2.e_2.a_2.d_4);
        e_2$a_2$a setKeyHash = j2.e_2.a_2.f;
        // keyHash is handed on with setKeyHash only when inserting or when it differs from the
        // remembered value, so recompositions with an unchanged key skip that step.
        if (composerImpl.O || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
            g.d_2.d(keyHash, composerImpl, keyHash, setKeyHash);
        }
        androidx.media3.ui.g_2.k(0, materializer, new SkippableUpdater<>(composerImpl), composerImpl, 2058660585);
        // The title comes from the last loadData run. On a standalone drawScreen restart, whatever
        // value is already in the field is shown.
        ShareHelper.INSTANCE.TopBar(this, this.title, false, "", composerImpl, 36232);
        // padding 10 and elevation 5 are shared by both children. Only the first child receives
        // colors built from cardColor, and the second passes null in that position.
        float padding = 10;
        n1.h_2 paddedModifier = androidx.compose.foundation.layout.d_2.d(companion, padding);
        FillElement fillWidth = androidx.compose.foundation.layout.e_2.a;
        n1.h_2 cardModifier = paddedModifier.u(fillWidth);
        float elevation = 5;
        z0.w_2 cardElevation = z0.v_2.b(elevation, composerImpl, 62);
        // The answer content is emitted before the title content, and both share this layout node.
        // The integer passed to j1.b_2.b keys each content lambda and must stay fixed.
        z0.x_2.a(cardModifier, null, z0.v_2.a(cardColor, 0L, composerImpl, 0, 14), cardElevation, null,
                j1.b_2.b(composerImpl, -1473037147, new NatpuPagaiAnswerCard(cardColor, textColor, this)), composerImpl,
                196614, 18);
        z0.x_2.a(androidx.compose.foundation.layout.d_2.d(companion, padding).u(fillWidth), null, null,
                z0.v_2.b(elevation, composerImpl, 62), null,
                j1.b_2.b(composerImpl, -1887939506, new NatpuPagaiTitleCard(cardColor, accentColor, this)),
                composerImpl, 196614, 22);
        composerImpl.S(false);
        composerImpl.S(true);
        composerImpl.S(false);
        composerImpl.S(false);
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            // Re-runs this composable when its restart scope is invalidated.
            final class DrawScreenRestart extends Lambda implements Function2 {
                public DrawScreenRestart() {
                    super(2);
                }

                @Override
                public final Object invoke(Object o, Object o1) {
                    Composer restartComposer = (Composer) o;
                    ((Number) o1).intValue();
                    // changed is captured from the enclosing drawScreen call, ORed with 1, and
                    // passed through ro.c_2.f before the re-run. The int argument the composer
                    // supplies is unboxed but not otherwise used.
                    int updatedChanged = ro.c_2.f(changed | 1);
                    int stable = JetCompose_NatpuPagai.STABLE;
                    JetCompose_NatpuPagai.this.drawScreen(restartComposer, updatedChanged);
                    return Unit.INSTANCE;
                }
            }
            scope.d = new DrawScreenRestart();
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.database = new DatabaseHelper(this);
        final class RootContent extends Lambda implements Function2 {
            public RootContent() {
                super(2);
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                Composer composer = (Composer) o;
                // This is a skip test on the changed bits. For example, 2 & 0xb = 2 allows a skip
                // when the composer reports skipping, while 3 & 0xb = 3 forces the theme content
                // to be emitted again.
                if ((((Number) o1).intValue() & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The activity is wrapped in NatpuPagaiContent, which is handed to
                    // AppTheme.Content as its content lambda. The two false arguments and 384, 3
                    // are passed unchanged on every composition.
                    AppTheme.Content(false, false,
                            j1.b_2.b(composer, -407654728, new NatpuPagaiContent(JetCompose_NatpuPagai.this)),
                            composer, 384, 3);
                }
                return Unit.INSTANCE;
            }
        }
        RootContent rootContent = new RootContent();
        Object composableLambdas = j1.b_2.a;
        k.a_2.a(this, new j1.a_2(1484593863, rootContent, true));
    }
}
