/*
 * Holds three display strings, one each for mode, site and feel.
 */
package com.fendenia.sportdiary.ui.main

data class TrainingLabels(
    val mode: String,
    val site: String,
    val feel: String
)
