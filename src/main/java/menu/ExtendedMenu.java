/*
 * Subtype of Android's Menu that adds no methods of its own.
 */
package menu;

import android.view.Menu;

public interface ExtendedMenu extends Menu {}
