/*
 * Orders TrainingRecord values by floors, largest count first.
 */
package com.fendenia.sportdiary.data.train

class RecordFloorsDescendingComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues((b as TrainingRecord).floors, (a as TrainingRecord).floors)
}
