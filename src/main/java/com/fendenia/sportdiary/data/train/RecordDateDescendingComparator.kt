/*
 * Orders TrainingRecord values by dateEpochDay, newest day first, by comparing b against a.
 */
package com.fendenia.sportdiary.data.train

class RecordDateDescendingComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues((b as TrainingRecord).dateEpochDay, (a as TrainingRecord).dateEpochDay)
}
