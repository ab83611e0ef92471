/*
 * Orders ModeSlice values by sessions, highest first, by swapping the arguments.
 */
package com.fendenia.sportdiary.data.train

class ModeSessionsDescendingComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues((b as TrainingCalculator.ModeSlice).sessions, (a as TrainingCalculator.ModeSlice).sessions)
}
