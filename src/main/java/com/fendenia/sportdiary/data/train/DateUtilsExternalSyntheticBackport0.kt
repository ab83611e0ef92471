/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.fendenia.sportdiary.data.train

class DateUtilsExternalSyntheticBackport0
