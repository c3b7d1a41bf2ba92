package toggle;

/** Told when a rental library toggle changes (the library's ToggleableView takes one). */
public interface OnToggledListener {
}
