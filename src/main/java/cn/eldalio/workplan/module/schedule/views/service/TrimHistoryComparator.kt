package cn.eldalio.workplan.module.schedule.views.service

// Sorts history entries in descending order
private class TrimHistoryComparator : Comparator<String> {
    /**
     * Arguments are swapped so larger strings sort first; equal strings return 0.
     */
    override fun compare(o: String, o1: String): Int =
        compareValues(o1, o)

}
