/*
 * The supplied comparator decides first; when it returns 0, the record with the larger
 * dateEpochDay sorts ahead.
 */
package com.fendenia.sportdiary.data.train

class RecordDateThenByDescendingSecondComparator(private val thenByDescending: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = thenByDescending.compare(a, b)
        return if (first != 0) first else compareValues((b as TrainingRecord).dateEpochDay, (a as TrainingRecord).dateEpochDay)
    }
}
