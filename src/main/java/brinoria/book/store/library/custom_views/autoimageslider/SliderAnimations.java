package brinoria.book.store.library.custom_views.autoimageslider;

/**
 * The page transitions the store's SliderView offers.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
