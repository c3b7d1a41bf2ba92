/*
 * Supplies a SavedStateRegistry; the controller also reads its lifecycle via getLifecycle.
 */
package app.savedstate;

import g.q.l_2;

public interface SavedStateRegistryOwner extends l_2 {

    public abstract SavedStateRegistry getSavedStateRegistry();
}
