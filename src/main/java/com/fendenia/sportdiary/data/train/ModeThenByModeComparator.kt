/*
 * Applies thenBy first and, only when it returns 0, orders ModeSlice values by mode ascending, so
 * slices it ranks equal still get a fixed order.
 */
package com.fendenia.sportdiary.data.train

class ModeThenByModeComparator(private val thenBy: Comparator<Any?>) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = thenBy.compare(a, b)
        return if (first != 0) first else compareValues((a as TrainingCalculator.ModeSlice).mode, (b as TrainingCalculator.ModeSlice).mode)
    }
}
