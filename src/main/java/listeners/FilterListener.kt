package listeners

/** The jobs library's filter screen hears a choice toggled in a filter list (its id and field). */
interface FilterListener {
    fun filterCount(pregsize: Int, single_job_id: String)
}
