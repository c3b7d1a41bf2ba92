/*
 * Builds and fills a screen that lists titles read from a database. onCreate builds a root lambda
 * that wraps an EnkanithamScreen for this activity in AppTheme. loadBraridorTitles selects rows
 * whose Title equals currentTitle, refills numberTitles and subTitles from those rows, then
 * renders Content. Content shows a title bar with currentTitle above a padded list with one
 * EnkanithamListItem per subTitles entry. database must be assigned before loadBraridorTitles
 * runs, since it is read without a null check.
 */
package com.braridor.library.jetpack_compose.activity;

import android.database.Cursor;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.node.e_2$a;

import b1.Applier;
import b1.Composer;
import b1.ComposerImpl;
import b1.RecomposeScopeImpl;
import b1.SkippableUpdater;
import b1.Updater;
import b1.w1_2;

import j2.e_2$a_2$a;

import jq.Function1;
import jq.Function2;

import kq.Intrinsics;
import kq.Lambda;

import java.util.ArrayList;

import m0.e1_2;

import om.DatabaseHelper;
import om.PreferenceStore;
import om.ShareHelper;

import pm.EnkanithamScreenRestart;

import qm.ThemeKt;

import wp.Unit;

public final class JetCompose_EnkanithamActivity extends ComponentActivity {

    /**
     * Serves both as the SQL filter value and as the title bar text; it starts empty, so an unset
     * title matches only rows with an empty Title.
     */
    public String currentTitle = "";

    public DatabaseHelper database;

    public PreferenceStore preferences;

    /**
     * Filled together with numberTitles from the same cursor rows, so index i in both lists refers
     * to the same row.
     */
    public final ArrayList<String> subTitles = new ArrayList<>();

    public final ArrayList<String> numberTitles = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Root content: when the skip check fails, it renders EnkanithamScreen bound to this
        // activity inside AppTheme.
        final class ScreenContent extends Lambda implements Function2 {
            public ScreenContent() {
                super(2);
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                Composer composer = (Composer) o;
                // Skip when nothing changed and recomposition may be skipped
                if ((((Number) o1).intValue() & 0xb) == 2 && composer.t()) {
                    composer.v();
                } else {
                    ThemeKt.AppTheme(false, false,
                            j1.b_2.b(composer, 261573336, new EnkanithamScreen(JetCompose_EnkanithamActivity.this)),
                            composer, 384, 3);
                }
                return Unit.INSTANCE;
            }
        }
        ScreenContent content = new ScreenContent();
        Object composableLambdas = j1.b_2.a;
        k.a_2.a(this, new j1.a_2(838645991, content, true));
    }

    /**
     * Each call reads currentTitle and subTitles as they are at that moment, so loadBraridorTitles
     * fills them before calling this.
     */
    public final void Content(Composer composer, final int changed) {
        ComposerImpl composerImpl = composer.q(485941589);
        composerImpl.g(-483455358);
        n1.h_2.a_2 modifier = n1.h_2.a_2.b;
        e1_2 measurePolicy = m0.l_2.a(m0.d_2.c, n1.b_2.a_2.g, composerImpl, 0);
        composerImpl.g(-1323940314);
        int compositeKeyHash = composerImpl.P;
        w1_2 localMap = composerImpl.O();
        j2.e_2.B.getClass();
        e_2$a nodeFactory = j2.e_2.a_2.b_4;
        j1.a_2 materializer = h2.w_2.a(modifier);
        // Column layout node: create or reuse it, then apply policy and locals
        if (!(composerImpl.a_5 instanceof Applier)) {
            vd.a_2.B();
            throw null;
        }
        composerImpl.s();
        if (composerImpl.O) {
            composerImpl.w(nodeFactory);
        } else {
            composerImpl.A();
        }
        Updater.a(composerImpl, measurePolicy, j2.e_2.a_2.e);
        Updater.a(composerImpl, localMap, j2.e_2.a_2.d_4);
        e_2$a_2$a setKeyHash = j2.e_2.a_2.f;
        // The key hash is rewritten only when the node is newly inserted or when the stored value
        // differs from compositeKeyHash.
        if (composerImpl.O || !Intrinsics.areEqual(composerImpl.h(), compositeKeyHash)) {
            g.d_2.d(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash);
        }
        androidx.media3.ui.g_2.k(0, materializer, new SkippableUpdater<>(composerImpl), composerImpl, 2058660585);
        String currentTitle = this.currentTitle;
        ShareHelper.INSTANCE.TitleBar(this, currentTitle, false, "", composerImpl, 36232);
        // The same 10 is passed for all four sides of the list's padding value.
        float spacing = 10;
        final class ListContent extends Lambda implements Function1 {
            public ListContent() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                // Runs when the list content is built and reads subTitles.size() at that time, so
                // the item count follows the list's current contents.
                n0.e0_2 listScope = (n0.e0_2) o;
                JetCompose_EnkanithamActivity activity = JetCompose_EnkanithamActivity.this;
                int size = activity.subTitles.size();
                EnkanithamListItem itemContent = new EnkanithamListItem(activity);
                Object composableLambdas = j1.b_2.a;
                j1.a_2 itemLambda = new j1.a_2(-1651036446, itemContent, true);
                // The count comes from subTitles only; numberTitles is never checked against it.
                listScope.a(size, null, n0.d0_2.b, itemLambda);
                return Unit.INSTANCE;
            }
        }
        n0.a_2.a(null, null, new m0.b1_2(spacing, spacing, spacing, spacing), false, null, null, null, false,
                new ListContent(), composerImpl, 384, 251);
        composerImpl.S(false);
        composerImpl.S(true);
        composerImpl.S(false);
        composerImpl.S(false);
        // When a scope is returned, a RestartBlock is stored so Content can be called again later
        // with the same composer flow.
        RecomposeScopeImpl scope = composerImpl.W();
        if (scope != null) {
            final class RestartBlock extends Lambda implements Function2 {
                public RestartBlock() {
                    super(2);
                }

                @Override
                public final Object invoke(Object o, Object o1) {
                    Composer restartComposer = (Composer) o;
                    // The original flags are kept with bit 1 added before conversion; for example,
                    // changed 8 becomes 9.
                    int updatedFlags = ro.c_2.f(changed | 1);
                    JetCompose_EnkanithamActivity.this.Content(restartComposer, updatedFlags);
                    return Unit.INSTANCE;
                }
            }
            scope.d = new RestartBlock();
        }
    }

    /**
     * Runs the query again on every call, so each recomposition through this method reloads both
     * lists from the database.
     */
    public static final void loadBraridorTitles(JetCompose_EnkanithamActivity activity, Composer composer, final int changed) {
        ComposerImpl composerImpl = composer.q(715166251);
        DatabaseHelper databaseHelper = activity.database;
        // Quotes are doubled so the title stays inside the SQL literal
        Cursor cursor = databaseHelper.rawQuery("select Number_Title,SubTitle from braridor_new where Title='" + activity.currentTitle.replace("'", "''") + "' ");
        StringBuilder sb = new StringBuilder("select * from braridor_new where Name='");
        String str = activity.currentTitle;
        sb.append(str);
        sb.append("' ");
        String query = sb.toString();
        System.out.println((Object) query);
        // Both lists are cleared only when at least one row comes back; an empty result or a null
        // cursor leaves the previous entries in place. A title such as O'Neil is sent as O''Neil.
        if (cursor != null && cursor.moveToFirst()) {
            ArrayList<String> subTitleList = activity.subTitles;
            subTitleList.clear();
            ArrayList<String> numberTitleList = activity.numberTitles;
            numberTitleList.clear();
            do {
                // Each row adds one entry to each list, so the lists stay equal in length; a
                // missing column makes getColumnIndexOrThrow throw.
                numberTitleList.add(cursor.getString(cursor.getColumnIndexOrThrow("Number_Title")));
                subTitleList.add(cursor.getString(cursor.getColumnIndexOrThrow("SubTitle")));
            } while (cursor.moveToNext());
        }
        // Closed after reading, whether or not any rows were found.
        if (cursor != null) {
            cursor.close();
        }
        // Rendered with flags 8 only after the lists are refilled, so the list sees the new rows.
        activity.Content(composerImpl, 8);
        RecomposeScopeImpl scope = composerImpl.W();
        if (scope != null) {
            // On restart, the activity and the caller's original changed value are passed back
            // unchanged.
            scope.d = new EnkanithamScreenRestart(activity, changed);
        }
    }

    /**
     * Returns the preferences once assigned; before that it throws an uninitialized-property
     * exception that names "prefs".
     */
    public final PreferenceStore getPreferences() {
        PreferenceStore preferenceStore = this.preferences;
        if (preferenceStore != null) {
            return preferenceStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("prefs");
        throw null;
    }
}
