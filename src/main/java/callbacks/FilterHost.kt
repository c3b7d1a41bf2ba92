package callbacks

/** The newer cash book's filter screen as a host of its Expenses list. */
interface FilterHost {
    val title: String

    fun onFilterReset()

    fun onSelectionModeChanged(isSelectionMode: Boolean)

    fun isFilterActive(): Boolean

    fun onDataRefreshed()

    fun onHeaderVisibilityChanged(isVisible: Boolean)
}
