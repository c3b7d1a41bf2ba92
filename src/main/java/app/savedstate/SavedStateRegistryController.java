/*
 * Pairs an owner with a new SavedStateRegistry and moves the registry's state into and out of a
 * Bundle under one fixed key. performRestore must run only once, while the owner's lifecycle is
 * still INITIALIZED. It adds observers to the lifecycle, loads the stored sub-Bundle and marks the
 * registry restored. performSave writes unconsumed restored entries plus fresh provider output
 * back under the same key.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import g.q.h_2;
import g.q.m_2;

import java.util.Map;

public final class SavedStateRegistryController {

    public final SavedStateRegistry registry;
    public final SavedStateRegistryOwner owner;


    public SavedStateRegistryController(SavedStateRegistryOwner savedstateregistryowner)
    {
        owner = savedstateregistryowner;
        registry = new SavedStateRegistry();
    }


    public final void performRestore(Bundle bundle)
    {
        h_2 lifecycle;
        lifecycle = owner.getLifecycle();
        // Throws unless the lifecycle's b field equals INITIALIZED, so nothing is attached after
        // initialization.
        if(((m_2)lifecycle).b != h_2.b_2.INITIALIZED)
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        lifecycle.a(new Recreator(owner));
        if(registry.restored)
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        // With a null bundle, restoredState keeps its prior value (null for a fresh registry), yet
        // the registry is still marked restored.
        if(bundle != null)
            registry.restoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        lifecycle.a(new SavedStateRegistry$1(registry));
        registry.restored = true;
    }

    public final void performSave(Bundle mBundleRecord)
    {
        // Restored state not consumed yet is carried over, then every provider's state is added
        Bundle bundle = new Bundle();
        Bundle restoredState = registry.restoredState;
        if(restoredState != null)
            bundle.putAll(restoredState);
        g.c.a.b.b_2.d_2 iterator = registry.providers.h();
        while(iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Providers are written after putAll, so a provider key that matches a restored key
            // replaces the old entry.
            bundle.putBundle((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // This is the same key performRestore reads, so the state survives a save and restore
        // cycle.
        mBundleRecord.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
    }
}
