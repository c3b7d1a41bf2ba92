package brinoria.matrimony_lib.SliderView;

/**
 * The page transitions a SliderView offers.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
