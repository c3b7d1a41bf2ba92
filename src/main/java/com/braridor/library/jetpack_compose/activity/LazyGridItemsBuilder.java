/*
 * A builder run with a LazyGridScope receiver that adds one grid item for each entry in the
 * captured list. Each item is drawn by a LazyGridItemLambda that shares the same text state,
 * dialog state, activity and list.
 */
package com.braridor.library.jetpack_compose.activity;

import b1.MutableState;
import jq.Function1;
import kq.Intrinsics;
import kq.Lambda;
import core.LazyGridScope;
import rm.GridItem;
import wp.Unit;

import java.util.List;

public final class LazyGridItemsBuilder extends Lambda implements Function1 {
    public final List<GridItem> items;
    public final JetCompose_MainActivity activity;
    public final MutableState<String> textState;
    public final MutableState<Boolean> dialogState;
    public LazyGridItemsBuilder(MutableState<String> textState, MutableState<Boolean> dialogState, JetCompose_MainActivity activity, List<GridItem> items) {
        super(1);
        this.items = items;
        this.activity = activity;
        this.textState = textState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        LazyGridScope scope = (LazyGridScope) scopeArg;
        // A null scope throws here, and the receiver name appears in the error message.
        Intrinsics.checkNotNullParameter(scope, "$this$LazyVerticalGrid");
        // The item count is the list size at the moment this runs, so a list of 12 gives 12 grid
        // cells and an empty list gives none.
        int size = items.size();
        // The item lambda gets the same list reference, so it can look up the entry for each cell
        // index it is asked to draw.
        LazyGridItemLambda itemLambda = new LazyGridItemLambda(textState, dialogState, activity, items);
        Object ignored = j1.b_2.a;
        j1.a_2 itemContent = new j1.a_2(1636939567, itemLambda, true);
        scope.items(size, null, null, o0.m0_2.b, itemContent);
        return Unit.INSTANCE;
    }
}
