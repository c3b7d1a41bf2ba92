package models

/**
 * A filter result row of the jobs library's filter screen (held in its list only); the calendar's
 * topic and district filter (FilterActivity) keeps its rows' id, name and check state here.
 */
class FilterItem(var id: Int = 0, var name: String = "", var checked: Boolean = false)
