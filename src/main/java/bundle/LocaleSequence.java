/*
 * Interface for an indexed sequence of Locale values, with size, emptiness, value and label
 * accessors.
 */
package bundle;

import java.util.Locale;

public interface LocaleSequence {

    boolean isEmpty();

    int size();

    Locale get(int value);

    Object getValue();

    String getLabel();
}
