package b;

import brinoria.tamilcalender.OnStartDragListener;
import helpers.ItemChangeListener;

/** A rearrange screen: starts a row's drag and takes the list in its new order. */
public interface DragListener extends OnStartDragListener, ItemChangeListener {
}
