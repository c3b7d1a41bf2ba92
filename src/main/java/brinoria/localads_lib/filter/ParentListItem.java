package brinoria.localads_lib.filter;

import java.util.List;

public interface ParentListItem {

    /**
     * The children shown under this parent when it is expanded.
     */
    public List<?> getChildItemList();

    /**
     * Set to true if the list should be displayed expanded when first shown
     * to the user (i.e. expanded by default).
     */
    public boolean isInitiallyExpanded();

}
