/*
 * Keeps the check-in screen's feel choice and note as observable state and saves a session as a
 * training record. selectFeel and setNote each replace that state through update, while save reads
 * the current note, trims it and stores it with today's date, the payload figures and the checked
 * flag.
 */
package com.fendenia.sportdiary.ui.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository

class CheckInViewModel(
    private val repository: TrainingRepository = TrainingRepository,
) : ViewModel() {

    private val _uiState = MutableLiveData(CheckInUiState())
    val uiState: LiveData<CheckInUiState> = _uiState

    fun selectFeel(index: Int) = update { it.copy(feelIndex = index) }

    fun setNote(note: String) = update { it.copy(note = note) }

    fun save(payload: CheckInPayload, checked: Boolean) {
        val state = _uiState.value ?: CheckInUiState()
        repository.addRecord(
            TrainingRecord(
                dateEpochDay = DateUtils.todayEpochDay(),
                floors = payload.floors,
                durationSeconds = payload.durationSeconds,
                mode = payload.mode,
                site = payload.site,
                feel = payload.feel,
                note = state.note.trim(),
                checked = checked,
            ),
        )
    }

    private inline fun update(transform: (CheckInUiState) -> CheckInUiState) {
        // Uses defaults when no value is set; LiveData requires this assignment on the main
        // thread.
        _uiState.value = transform(_uiState.value ?: CheckInUiState())
    }
}
