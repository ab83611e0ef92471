/*
 * Holds the check-in screen's chosen feel index and free-text note.
 */
package com.fendenia.sportdiary.ui.session

data class CheckInUiState(
    val feelIndex: Int = DEFAULT_FEEL_INDEX,
    val note: String = "",
) {
    companion object {
        const val DEFAULT_FEEL_INDEX = 1
    }
}
