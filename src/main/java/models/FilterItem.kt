package models

/** A filter result row of the jobs library's filter screen (held in its list only). */
class FilterItem
