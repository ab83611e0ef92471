/*
 * Holds the stair-training setup as one immutable TrainingUiState in LiveData for the screen to
 * observe. Each selector copies the current state through update with one field changed and
 * publishes the copy. applyInput merges a batch of nullable form values in one step, and
 * prepareSession turns the merged state plus labels into a SessionPlan or rejects it. The starting
 * state comes from the repository: if a pending plan is present, the screen opens in target mode.
 */
package com.fendenia.sportdiary.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fendenia.sportdiary.data.train.BodyFeel
import com.fendenia.sportdiary.data.train.PaceStrategy
import com.fendenia.sportdiary.data.train.PreCheckItem
import com.fendenia.sportdiary.data.train.TrainMode
import com.fendenia.sportdiary.data.train.TrainSite
import com.fendenia.sportdiary.data.train.TrainSites
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.data.train.UserProfile

class TrainingViewModel(
    private val repository: TrainingRepository = TrainingRepository,
) : ViewModel() {
    /**
     * Assigned in init, so the `?: initialState()` fallbacks below only run if the value is ever
     * null.
     */
    private val _uiState = MutableLiveData<TrainingUiState>()
    val uiState: LiveData<TrainingUiState> = _uiState
    private var profile: UserProfile = repository.getProfile()

    init {
        _uiState.value = initialState()
    }

    fun selectMode(mode: TrainMode) = update { it.copy(mode = mode) }

    fun selectSite(site: TrainSite) = update { it.copy(site = site) }

    fun selectFeel(feel: BodyFeel) = update { it.copy(feel = feel) }

    fun selectPace(pace: PaceStrategy) = update { it.copy(pace = pace) }

    /**
     * Flips set membership: with {A} checked, toggling A gives {} and toggling B gives {A, B}.
     */
    fun toggleCheck(item: PreCheckItem) =
        update { state ->
            val checked = if (item in state.checkedItems) {
                state.checkedItems - item
            } else {
                state.checkedItems + item
            }
            state.copy(checkedItems = checked)
        }

    fun setHalfWayReminder(enabled: Boolean) = update { it.copy(halfWayReminder = enabled) }

    /**
     * The count is clamped, so +1 at MAX_SETS leaves it unchanged, and the plan keeps its other
     * fields while taking the new set count.
     */
    fun changeSets(delta: Int) = update { state ->
        val sets = (state.sets + delta).coerceIn(TrainingCalculator.MIN_SETS..TrainingCalculator.MAX_SETS)
        state.copy(sets = sets, plan = state.plan.copy(sets = sets))
    }

    /**
     * Rebuilds the plan from trip floors and round trips using the current set count.
     */
    fun updatePlan(singleTripFloors: Int, roundTrips: Int) = update { state ->
        state.copy(plan = TrainingCalculator.stairPlan(singleTripFloors, roundTrips, state.sets))
    }

    /**
     * Splits the target over the current set count, publishes the plan and also returns it to the
     * caller.
     */
    fun generatePlan(targetFloors: Int): TrainingCalculator.StairPlan {
        val plan = TrainingCalculator.autoSplitPlan(targetFloors, (_uiState.value ?: initialState()).sets)
        update { state -> state.copy(plan = plan) }
        return plan
    }

    /**
     * A null field in input keeps its current value, so a partly filled form only overwrites what
     * was entered. The plan is always recomputed. The set count is never taken from input.
     */
    fun applyInput(input: TrainingInput): TrainingUiState {
        val state = _uiState.value ?: initialState()
        val plan = TrainingCalculator.stairPlan(
            singleTripFloors = input.singleTripFloors ?: state.plan.singleTripFloors,
            roundTrips = input.roundTrips ?: state.plan.roundTrips,
            sets = state.sets,
        )
        val updated = state.copy(
            targetFloors = input.targetFloors ?: state.targetFloors,
            targetMinutes = input.targetMinutes ?: state.targetMinutes,
            targetMeters = input.targetMeters ?: state.targetMeters,
            targetCalories = input.targetCalories ?: state.targetCalories,
            targetPaceSeconds = input.targetPaceSeconds ?: state.targetPaceSeconds,
            restMinutes = input.restMinutes ?: state.restMinutes,
            stepAdjust = input.stepAdjust ?: state.stepAdjust,
            plan = plan,
            waterReminderMinutes = input.waterReminderMinutes ?: state.waterReminderMinutes,
        )
        // Writing and returning at once lets prepareSession read the merged state without waiting
        // for an observer.
        _uiState.value = updated
        return updated
    }

    fun prepareSession(
        input: TrainingInput,
        labels: TrainingLabels,
    ): SessionPlan? {
        val current = applyInput(input)
        // The input is applied before this check, so a rejected plan still updates the screen; a
        // total of 0 or 10000 floors yields null.
        if (current.plan.totalFloors !in MIN_START_FLOORS..MAX_START_FLOORS) return null
        return SessionPlan(
            targetFloors = current.plan.totalFloors,
            totalSets = current.sets,
            floorsPerSet = current.plan.floorsPerSet,
            mode = labels.mode,
            site = labels.site,
            feel = labels.feel,
        )
    }

    /**
     * A pending plan starts in TARGET mode, with that floor count as the target and an auto-split
     * plan. Without one, the screen starts in FREE mode with the default trip floors and round
     * trips.
     */
    private fun initialState(): TrainingUiState {
        profile = repository.getProfile()
        val pendingPlan = repository.consumePendingPlan()
        return TrainingUiState(
            mode = if (pendingPlan != null) TrainMode.TARGET else TrainMode.FREE,
            site = TrainSites.DEFAULT.first(),
            feel = BodyFeel.NORMAL,
            pace = PaceStrategy.STEADY,
            checkedItems = emptySet(),
            targetFloors = pendingPlan ?: 0,
            targetMinutes = 0,
            targetMeters = 0,
            targetCalories = 0,
            sets = TrainingCalculator.DEFAULT_SETS,
            plan = pendingPlan?.let(TrainingCalculator::autoSplitPlan)
                ?: TrainingCalculator.stairPlan(
                    singleTripFloors = TrainingCalculator.DEFAULT_TRIP_FLOORS,
                    roundTrips = TrainingCalculator.DEFAULT_ROUND_TRIPS
                ),
            targetPaceSeconds = 0,
            restMinutes = DEFAULT_REST_MINUTES,
            stepAdjust = DEFAULT_STEP_ADJUST,
            halfWayReminder = true,
            waterReminderMinutes = DEFAULT_WATER_MINUTES,
        )
    }

    /**
     * Every mutation goes through here, starting from a fresh initial state if no value exists
     * yet.
     */
    private fun update(transform: (TrainingUiState) -> TrainingUiState) {
        _uiState.value = transform(_uiState.value ?: initialState())
    }

    /**
     * The start-floor bounds limit what prepareSession accepts; the defaults seed initialState.
     */
    companion object {
        private const val MIN_START_FLOORS = 1
        private const val MAX_START_FLOORS = 9999
        private const val DEFAULT_REST_MINUTES = 2
        private const val DEFAULT_STEP_ADJUST = 5
        private const val DEFAULT_WATER_MINUTES = 15
    }
}
