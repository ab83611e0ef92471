/*
 * Uses thenBy first; on a tie, orders TrainingRecord values by seconds per floor, lowest first.
 */
package com.fendenia.sportdiary.data.train

class RecordPaceThenByComparator(private val thenBy: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = thenBy.compare(a, b)
        if (first != 0) return first
        
        // A record with no positive floors gets pace 0.0 instead of a division by zero, so it
        // sorts ahead of any real pace; e.g. 600 s over 20 floors gives 30.0.
        val paceA = if ((a as TrainingRecord).floors <= 0) 0.0 else a.durationSeconds.toDouble() / a.floors
        val paceB = if ((b as TrainingRecord).floors <= 0) 0.0 else b.durationSeconds.toDouble() / b.floors
        
        return compareValues(paceA, paceB)
    }
}
