/*
 * Shows one description from the braridor_new table in a Compose screen and lets it be sent out as
 * shared text. onCreate reads the button, title and share preferences into fields, then sets
 * ContentComposable as the content, which wraps CategoryBinding in the app theme. loadDescription
 * looks up the Description for a Title and Number_Title pair and keeps it in description, with a
 * plain-text copy in shareText. It then calls Content, which lays out a title bar, an optional
 * details row and a view that fills the rest of the screen. shareDescription joins the share title
 * and subtitle with the given text and opens the result as a calendar URI.
 */
package com.braridor.library.jetpack_compose.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.VerticalAlignElement;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.node.e_2$a;

import b1.b2_2;
import b1.l_2$a_2$a;
import b1.q3_2;
import b1.r3_2;
import b1.t2_2;
import b1.w1_2;

import j2.e_2$a_2$a;
import j2.e_2$a_2$b;
import j2.e_2$a_2$d;

import java.io.PrintStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

import m0.e1_2;
import m0.h1_2;

import misc.DatabaseHelper;
import misc.PreferenceStore;
import misc.ShareHelper;

import result.BackButtonClick;
import result.ContentRestart;
import result.ContentViewFactory;
import result.ContentViewUpdate;
import result.LoadDescriptionRestart;
import result.ResultComposables;
import result.ShareButtonClick;

import theme.Theme;

import z0.f1_2;
import z0.q2_2;

/**
 * Screen that shows one description from the braridor_new table, with a title bar, an optional
 * details row and a share action. The fields are filled in onCreate before any content is set.
 */
public final class JetCompose_ResultActivity extends ComponentActivity {
    public static final int NONE = 0;
    /**
     * Zero shows the share button in the title bar; any other value hides it.
     */
    public int shareHide;
    /**
     * When true, Content adds a padded row under the title bar showing numberText and
     * shareSubtitle.
     */
    public boolean showDetails;
    /**
     * Remembered state created in loadDescription, holding the description with its HTML markup
     * removed.
     */
    public MutableState<String> shareText;
    /**
     * Must be non-null before loadDescription runs, otherwise checkNotNull throws a
     * NullPointerException.
     */
    public DatabaseHelper database;
    public String titleTamil = "";
    public String titleType = "";
    public String description = "";
    public String buttonText = "";
    /**
     * Placed in the shared text ahead of the title line built in shareDescription.
     */
    public final String shareHeader = "";
    public String shareTitle = "";
    public String shareSubtitle = "";
    /**
     * Supplies the button, title_tamil, share_title and share_title2 values that onCreate reads.
     */
    public final PreferenceStore resources = new PreferenceStore();
    public String numberText = "";

    /**
     * Composable entry point that fetches the description before drawing; i1 is the changed-flags
     * value handed back on restart.
     */
    public static final void loadDescription(JetCompose_ResultActivity activity, String value1, String titleType,
            b1.l_2 composer, int i1) {
        b1.m_2 composer2 = composer.q(-313803530);
        String str = "value1 ==" + value1;
        PrintStream printStream = System.out;
        printStream.println((Object) str);
        printStream.println((Object) ("title_type1 ==" + titleType));
        composer2.g(-492369756);
        // The slot holds the empty sentinel only on first composition, so the state is created
        // once and later recompositions reuse the same object.
        Object value = composer2.h();
        if (value == b1.l_2.a_2.a) {
            value = com.google.android.gms.internal.measurement.z0_2.N("", q3_2.a);
            composer2.B(value);
        }
        composer2.S(false);
        activity.shareText = (MutableState) value;
        DatabaseHelper databaseHelper = activity.database;
        Intrinsics.checkNotNull(databaseHelper);
        // Quotes are doubled so the values stay inside the SQL string literals
        Cursor query = databaseHelper.rawQuery("select Description from braridor_new where Title ='"
                + String.valueOf(titleType).replace("'", "''") + "' and Number_Title ='"
                + String.valueOf(value1).replace("'", "''") + "' ");
        String str2 = "select Description from braridor_new where Title ='" + titleType + "' and Number_Title='" + value1 + "'";
        printStream.println((Object) str2);
        // Only the first matching row is read; with no match, description keeps its previous
        // value.
        if (query.moveToFirst()) {
            String description = query.getString(query.getColumnIndexOrThrow("Description"));
            activity.description = description;
            printStream.println((Object) "web str==".concat(description));
        }
        query.close();
        // Flag 0 is legacy HTML mode; for example "<b>Hi</b>" leaves "Hi" in shareText.
        Spanned html = Html.fromHtml(activity.description, 0);
        MutableState<String> mutableState = activity.shareText;
        mutableState.setValue(html.toString());
        // Content receives the raw description, so the view renders the stored text and not the
        // stripped copy.
        activity.Content(64, composer2, activity.description);
        b2_2 scope = composer2.W();
        // A restart scope exists only when this group read state; recomposition then re-runs
        // loadDescription through LoadDescriptionRestart with the same arguments.
        if (scope != null) {
            scope.d = new LoadDescriptionRestart(activity, value1, titleType, i1);
        }
    }

    /**
     * Draws the whole screen inside one outer column; str is the description text handed to the
     * view update.
     */
    public final void Content(int i1, b1.l_2 composer, String str) {
        b1.m_2 composer2 = composer.q(2130979630);
        String str_share_title = "share_title1 == " + this.shareTitle;
        PrintStream printStream = System.out;
        printStream.println((Object) str_share_title);
        final boolean shareHideEnabled = this.shareHide == 0;
        boolean isDark = b0.a_2.n(composer2);
        Context context = (Context) composer2.c(androidx.compose.ui.platform.c_2.b_4);
        // Text and background colors swap with the theme: dark gives text b on background e, light
        // gives text e on background b.
        final long tvColor = isDark ? u1.v_2.b : u1.v_2.e;
        final long bgColor = isDark ? u1.v_2.e : u1.v_2.b;
        composer2.g(-492369756);
        Object value = composer2.h();
        l_2$a_2$a empty = b1.l_2.a_2.a;
        q3_2 policy = q3_2.a;
        if (value == empty) {
            value = com.google.android.gms.internal.measurement.z0_2.N(Boolean.TRUE, policy);
            composer2.B(value);
        }
        composer2.S(false);
        // Starts as true, so a full-size surface is emitted behind the column; ContentViewFactory
        // also receives this state.
        MutableState<Boolean> stretchToFull = (MutableState) value;
        composer2.g(-514619367);
        if (((Boolean) stretchToFull.getValue()).booleanValue()) {
            f1_2.a(androidx.compose.foundation.layout.e_2.c, 0L, 0.0F, 0L, 0, composer2, 6, 30);
        }
        composer2.S(false);

        // Outer column
        composer2.g(-483455358);
        n1.h_2.a_2 modifierCompanion = n1.h_2.a_2.b;
        e1_2 columnPolicy = m0.l_2.a(m0.d_2.c, n1.b_2.a_2.g, composer2, 0);
        composer2.g(-1323940314);
        int columnKey = composer2.P;
        w1_2 columnLocals = composer2.O();
        e_2$a nodeFactory = j2.e_2.a_2.b_4;
        j1.a_2 columnContent = h2.w_2.a(modifierCompanion);
        b1.e_2 applier = composer2.a_5;
        // Node emission needs the applier type the layout nodes expect; anything else throws
        // before a node is created.
        if (!(applier instanceof b1.e_2)) {
            vd.a_2.B();
            throw null;
        }
        composer2.s();
        // While inserting, a new layout node is built from nodeFactory; otherwise the existing
        // node is reused and only its properties are reapplied.
        if (composer2.O) {
            composer2.w(nodeFactory);
        } else {
            composer2.A();
        }
        e_2$a_2$b setPolicy = j2.e_2.a_2.e;
        r3_2.a(composer2, columnPolicy, setPolicy);
        e_2$a_2$d setLocals = j2.e_2.a_2.d_4;
        r3_2.a(composer2, columnLocals, setLocals);
        e_2$a_2$a setKeyHash = j2.e_2.a_2.f;
        // The composite key hash is written only on insert or when the stored key differs, which
        // avoids a redundant update on each recomposition.
        if (composer2.O || !Intrinsics.areEqual(composer2.h(), (Object) Integer.valueOf(columnKey))) {
            g.d_2.d(columnKey, composer2, columnKey, setKeyHash);
        }
        androidx.media3.ui.g_2.k(0, columnContent, new t2_2(composer2), composer2, 2058660585);
        composer2.g(-492369756);
        Object value2 = composer2.h();
        if (value2 == empty) {
            value2 = com.google.android.gms.internal.measurement.z0_2.N(null, policy);
            composer2.B(value2);
        }
        composer2.S(false);
        final MutableState<String> copyContent = (MutableState) value2;

        // Title bar row
        n1.h_2 fillMaxWidth = androidx.compose.foundation.layout.e_2.a;
        composer2.g(693286680);
        e1_2 rowPolicy = h1_2.a(m0.d_2.a, n1.b_2.a_2.d, composer2, 0);
        composer2.g(-1323940314);
        int rowKey = composer2.P;
        w1_2 rowLocals = composer2.O();
        j1.a_2 rowContent = h2.w_2.a(fillMaxWidth);
        if (!(applier instanceof b1.e_2)) {
            vd.a_2.B();
            throw null;
        }
        composer2.s();
        if (composer2.O) {
            composer2.w(nodeFactory);
        } else {
            composer2.A();
        }
        r3_2.a(composer2, rowPolicy, setPolicy);
        r3_2.a(composer2, rowLocals, setLocals);
        if (composer2.O || !Intrinsics.areEqual(composer2.h(), (Object) Integer.valueOf(rowKey))) {
            g.d_2.d(rowKey, composer2, rowKey, setKeyHash);
        }
        rowContent.c(new t2_2(composer2), composer2, 0);
        composer2.g(2058660585);
        // The back icon comes first, so it sits at the start of the row.
        z0.i0_2.a(new BackButtonClick(this), null, false, null, null, ResultComposables.backIcon, composer2, 196608, 30);
        String tamil = this.titleTamil;
        long titleColor = u1.v_2.b;
        w2.o_2 fontWeight = w2.o_2.O;
        // Weights must be positive; the constant 1.0 always passes this check.
        if (!(1.0F > 0.0)) {
            String message = new StringBuilder("invalid weight ").append(1.0F).append("; must be greater than zero")
                    .toString();
            throw new IllegalArgumentException(message.toString());
        }
        // Weight 1 with fill set lets the title take all width left between the back and share
        // icons.
        n1.h_2 weighted = fillMaxWidth.u(new LayoutWeightElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true));
        n1.d_2.b_2 centerVertically = n1.b_2.a_2.e;
        q2_2.b(tamil, weighted.u(new VerticalAlignElement()), titleColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer2, 196992, 0, 131032);
        composer2.g(-573940117);
        // Evaluated from shareHide on each composition, so a changed preference value only shows
        // after the field is updated and the row recomposes.
        if (shareHideEnabled) {
            z0.i0_2.a(new ShareButtonClick(this), null, false, null, null, ResultComposables.shareIcon, composer2, 196608, 30);
        }
        // Closes the groups opened for the title row so the following nodes attach to the outer
        // column.
        androidx.media3.ui.h_2.i(composer2, false, false, true, false);
        composer2.S(false);
        composer2.g(-573939714);
        if (this.showDetails) {
            m0.d_2.e_2 arrangement = m0.d_2.a_2.b;
            // Padding of 10 horizontally and 5 vertically surrounds the details row.
            float horizontal = 10;
            float vertical = 5;
            n1.h_2 paddedRow = androidx.compose.foundation.layout.d_2.g(fillMaxWidth, horizontal, vertical, horizontal, vertical);
            composer2.g(693286680);
            // 54 is the changed-flags value for this layout call; vertical centering aligns the
            // two texts of different sizes.
            e1_2 detailsPolicy = h1_2.a(arrangement, centerVertically, composer2, 54);
            composer2.g(-1323940314);
            int detailsKey = composer2.P;
            w1_2 detailsLocals = composer2.O();
            j1.a_2 detailsContent = h2.w_2.a(paddedRow);
            if (!(applier instanceof b1.e_2)) {
                vd.a_2.B();
                throw null;
            }
            composer2.s();
            if (composer2.O) {
                composer2.w(nodeFactory);
            } else {
                composer2.A();
            }
            r3_2.a(composer2, detailsPolicy, setPolicy);
            r3_2.a(composer2, detailsLocals, setLocals);
            if (composer2.O || !Intrinsics.areEqual(composer2.h(), (Object) Integer.valueOf(detailsKey))) {
                g.d_2.d(detailsKey, composer2, detailsKey, setKeyHash);
            }
            androidx.media3.ui.g_2.k(0, detailsContent, new t2_2(composer2), composer2, 2058660585);
            // The number line uses a smaller size value (13) than the subtitle line (15).
            q2_2.b(String.valueOf(this.numberText), null, 0L, b0.a_2.l(13), null, fontWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer2, 199680, 0, 131030);
            q2_2.b(this.shareSubtitle, null, 0L, b0.a_2.l(15), null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer2, 199680, 0, 131030);
            androidx.media3.ui.h_2.i(composer2, false, true, false, false);
        }
        composer2.S(false);

        // Description view filling the rest of the screen
        FillElement fillMaxSize = androidx.compose.foundation.layout.e_2.c;
        composer2.g(1157296644);
        // The factory is rebuilt only when stretchToFull is reported changed or the slot is empty,
        // so the same view factory is kept across recompositions.
        boolean changed = composer2.I(stretchToFull);
        Object value3 = composer2.h();
        if (changed || value3 == empty) {
            value3 = new ContentViewFactory(stretchToFull);
            composer2.B(value3);
        }
        composer2.S(false);
        // The update lambda carries the two colors and the description, so a recomposition with
        // new text or theme reapplies them to the existing view.
        l3.c_2.a((Function1) value3, fillMaxSize, new ContentViewUpdate(this, tvColor, bgColor, str), composer2, 48, 0);
        // Groups close in reverse order of opening: the outer column's content, node and layout
        // groups.
        composer2.S(false);
        composer2.S(true);
        composer2.S(false);
        composer2.S(false);
        b2_2 scope = composer2.W();
        if (scope != null) {
            // On recomposition ContentRestart calls Content again with the same text and flags.
            scope.d = new ContentRestart(this, str, i1);
        }
    }

    /**
     * Shares sharevalue together with the share title and subtitle; an empty value returns without
     * launching anything.
     */
    public final void shareDescription(Activity context, String sharevalue) {
        if (Intrinsics.areEqual(sharevalue, "")) {
            return;
        }
        new Intent("android.intent.action.SEND").setType("text/*");
        PrintStream printStream = System.out;
        printStream.println((Object) ("share_title1 == " + this.shareTitle));
        printStream.println((Object) ("share_title2 == " + this.shareSubtitle));
        String string = "";
        // Both set gives "title:subtitle", for example "A" and "B" become "A:B"; only one set
        // gives that one alone; neither gives an empty line.
        if (this.shareTitle.length() <= 0 || this.shareSubtitle.length() <= 0) {
            if (!Intrinsics.areEqual(this.shareTitle, "")) {
                string = this.shareTitle;
            } else if (!Intrinsics.areEqual(this.shareSubtitle, "")) {
                string = this.shareSubtitle;
            }
        } else {
            StringBuilder s = new StringBuilder();
            s.append(this.shareTitle);
            s.append(":");
            s.append(this.shareSubtitle);
            string = s.toString();
        }
        ShareHelper.prepare(context);
        try {
            Log.d("YourTag", "Before getApplicationInfo");
            context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            Log.d("YourTag", "After getApplicationInfo");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n     மாதிரி ");
        sb.append("காலண்டர் வழியாக பகிரப்பட்டது. ");
        sb.append("ஆண்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : https://app.example/android ");
        sb.append("ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : https://app.example/ios");
        sb.append("\n     \n     ");
        // Adds the header, a spacer, the combined title line and another spacer before the shared
        // text itself.
        androidx.fragment.app.h1_2.i(sb, this.shareHeader, "\n   \n    \n     ", string, "\n     \n     ");
        sb.append(sharevalue);
        sb.append("\n     \n     தமிழில் மிகச்சிறந்த காலண்டரான மாதிரி காலண்டரை இலவசமாக உங்கள் ");
        sb.append("ஆண்ட்ராய்டு மொபைலில் தரவிறக்கம் செய்ய : https://app.example/android ");
        sb.append("ஆப்பிள் மொபைலில் தரவிறக்கம் செய்ய : https://app.example/ios");
        sb.append("\n     ");
        String shareFinal = sb.toString();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        // The full text is appended to the calendar scheme and opened with a browsable VIEW
        // intent; startActivity throws ActivityNotFoundException when no app handles that URI.
        intent.setData(Uri.parse("calendar://calendar/share:".concat(shareFinal)));
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Preferences are read before the content is set, so the first composition already sees
        // the titles and share flag.
        super.onCreate(bundle);
        PreferenceStore preferenceStore = this.resources;
        String string = preferenceStore.getString(this, "button");
        this.buttonText = string;
        String string2 = preferenceStore.getString(this, "title_tamil");
        this.titleTamil = string2;
        // share_hide comes from the "braridor" preferences file, not from PreferenceStore. A
        // missing key reads as 0, which shows the share button.
        this.shareHide = getSharedPreferences("braridor", 0).getInt("share_hide", 0);
        String string3 = preferenceStore.getString(this, "share_title");
        this.shareTitle = string3;
        String string4 = preferenceStore.getString(this, "share_title2");
        this.shareSubtitle = string4;
        // Registers ContentComposable as this activity's Compose content.
        k.a_2.a(this, new j1.a_2(265814727, new ContentComposable(), true));
    }

    /**
     * Root composable lambda for the screen; its two arguments are the composer and the changed
     * flags.
     */
    public final class ContentComposable extends Lambda implements Function2 {
        public ContentComposable() {
            super(2);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            b1.l_2 composer = (b1.l_2) obj;
            // When the flags mark the arguments unchanged and the composer allows skipping,
            // drawing is skipped; otherwise the themed CategoryBinding content is composed.
            if ((((Number) obj2).intValue() & 0xb) == 2 && composer.t()) {
                composer.v();
            } else {
                // 384 and 3 are the changed flags and default mask passed to AppTheme, so its two
                // false arguments may be treated as defaults.
                Theme.AppTheme(false, false, j1.b_2.b(composer, -382200392, new CategoryBinding(JetCompose_ResultActivity.this)), composer, 384, 3);
            }
            return Unit.INSTANCE;
        }
    }
}
