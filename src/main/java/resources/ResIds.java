/*
 * Holds two int resource id constants, one of them assigned in a static initializer.
 */
package resources;

public final class ResIds {
    public static final int abc_action_bar_embed_tabs;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    static {
        abc_action_bar_embed_tabs = 2131034112;
    }
}
