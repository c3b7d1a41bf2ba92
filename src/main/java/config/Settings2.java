/*
 * Final subclass of SettingsBase that declares no members of its own.
 */
package config;

public final class Settings2 extends SettingsBase {
}
