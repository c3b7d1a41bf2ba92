package modules;

import android.content.Context;

import java.util.List;

/**
 * Describes a component that lists the module classes it depends on and builds its value from a
 * Context.
 */
public interface Module<T> {

    List<Class<? extends Module<?>>> getDependencies();

    T create(Context context);
}
