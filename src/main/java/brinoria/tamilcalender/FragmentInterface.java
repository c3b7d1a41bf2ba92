package brinoria.tamilcalender;

public interface FragmentInterface {

    /**
     * Called when the fragment has become visible.
     */
    void fragmentBecameVisible();
}
