/*
 * A one-argument callback that stores each string it receives in the shared ObjectRef.
 */
package com.braridor.library.jetpack_compose.activity;

import jq.Function1;
import kq.Intrinsics;
import kq.Lambda;
import kq.Ref;
import wp.Unit;

public final class TextHolderSetter extends Lambda implements Function1 {
    public final Ref.ObjectRef<String> target;
    public TextHolderSetter(Ref.ObjectRef<String> target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        String it = (String) value;
        // A null argument throws before the ref is written, so the ref keeps its previous value.
        Intrinsics.checkNotNullParameter(it, "it");
        // An empty string is stored like any other value, replacing whatever the ref held.
        target.element = it;
        return Unit.INSTANCE;
    }
}
