/*
 * Keeps a component's saved state: string-keyed SavedStateProvider objects for saving, and a
 * restored Bundle whose entries are each handed out once. Classes meant for automatic recreation
 * are checked for a no-argument constructor, and their names are collected through a recreator
 * created on first use. SavedStateRegistryController must set the restored flag before any
 * restored state can be read.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.savedstate.Recreator;

public final class SavedStateRegistry {

    public Recreator.a_2 recreator;

    public g.c.a.b.b_2<String, SavedStateProvider> providers;

    /**
     * Stays null when nothing was restored, and becomes null again once every key has been
     * consumed.
     */
    public Bundle restoredState;

    public boolean restored;

    public boolean canSave;


    public SavedStateRegistry() {
        providers = new g.c.a.b.b_2<>();
        canSave = true;
    }



    /**
     * Calls are rejected once canSave is false. getDeclaredConstructor only looks the constructor
     * up and never calls it, so a class without one fails here with IllegalArgumentException.
     */
    public final void addAutoRecreated(Class<? extends AutoRecreated> class1)
    {
        if(!canSave)
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        if(recreator == null)
            recreator = new Recreator.a_2(this);
        try
        {
            class1.getDeclaredConstructor(new Class[0]);
        }
        catch(NoSuchMethodException e)
        {
            StringBuilder stringbuilder2 = new StringBuilder();
            stringbuilder2.append("Class");
            stringbuilder2.append(class1.getSimpleName());
            stringbuilder2.append(" must have default constructor in order to be automatically recreated");
            throw new IllegalArgumentException(stringbuilder2.toString(), e);
        }
        recreator.a.add(class1.getName());
    }


    /**
     * The key is removed after it is read, so a second call for the same key returns null. Once
     * the last key is taken, restoredState becomes null and every later key yields null.
     */
    public final Bundle consumeRestoredState(String s)
    {
        if(!restored)
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        Bundle bundle = restoredState;
        if(bundle != null)
        {
            Bundle bundle1 = bundle.getBundle(s);
            restoredState.remove(s);
            if(restoredState.isEmpty())
                restoredState = null;
            return bundle1;
        } else
        {
            return null;
        }
    }

    public static interface SavedStateProvider {

        public abstract Bundle saveState();
    }


    public static interface AutoRecreated {

        public abstract void onRecreated(SavedStateRegistryOwner savedstateregistryowner);
    }

}
