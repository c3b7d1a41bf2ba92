package util;

import kotlin.jvm.internal.Intrinsics;

/** The payment page bridge's shared start: both dates must be given; the builder starts with the prefix. */
public final class MatchAppender {
    public static StringBuilder startBuilder(String first, String firstName, String second, String secondName, String prefix) {
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
        return new StringBuilder(prefix);
    }
}
