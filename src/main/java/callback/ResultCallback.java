/*
 * Callback interface that receives either a raw ArrayList result or a list of name strings.
 */
package callback;

import java.util.ArrayList;
import java.util.List;

public interface ResultCallback {
    void onListReady(ArrayList result);
    void onNamesReady(List<String> names);
}
