/*
 * Puts records with floors above 0 before those with 0 or fewer, by keying them 0 versus 1 and
 * comparing ascending.
 */
package com.fendenia.sportdiary.data.train

class RecordNoFloorsFirstComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues(if ((a as TrainingRecord).floors <= 0) 1 else 0, if ((b as TrainingRecord).floors <= 0) 1 else 0)
}
