/*
 * Runs the supplied comparator first, exactly as passed, and breaks its ties by dateEpochDay with
 * the newest day first; elements must be TrainingRecord.
 */
package com.fendenia.sportdiary.data.train

class RecordDateThenByDescendingComparator(private val thenByDescending: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = thenByDescending.compare(a, b)
        return if (first != 0) first else compareValues((b as TrainingRecord).dateEpochDay, (a as TrainingRecord).dateEpochDay)
    }
}
