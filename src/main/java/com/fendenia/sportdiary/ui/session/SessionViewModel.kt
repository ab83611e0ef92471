/*
 * Keeps one training session's state in LiveData: start builds it once, and every later change
 * goes through update, which transforms the current value. Timer time is not counted per tick. It
 * lives in accumulatedSeconds plus a runningSince anchor taken from SystemClock.elapsedRealtime.
 * tick only publishes the anchor-based total, while pauseTimer and settleElapsed fold the open
 * interval into accumulatedSeconds. Auto floor counts and the auto-set switch pass through
 * applyAutoSet, which may reset the set index. The profile read at construction supplies floor
 * height and calorie estimates.
 */
package com.fendenia.sportdiary.ui.session

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.data.train.UserProfile

/** Owns the session timer and floor-count state. Timer state survives rotation. */
class SessionViewModel(
    private val repository: TrainingRepository = TrainingRepository,
) : ViewModel() {

    private val _uiState = MutableLiveData(SessionUiState())
    val uiState: LiveData<SessionUiState> = _uiState

    /**
     * Whole seconds from finished running intervals. While running, the published elapsedSeconds
     * is this value plus the open interval.
     */
    private var accumulatedSeconds: Long = 0L
    /**
     * elapsedRealtime milliseconds at which the current run began, or 0 while paused. This clock
     * is monotonic, so changes to the wall clock do not shift elapsed time.
     */
    private var runningSince: Long = 0L
    private var initialized = false

    /**
     * Read once when the model is built, so later profile changes are not seen by this session.
     */
    private val profile: UserProfile = repository.getProfile()

    fun start(targetFloors: Int, totalSets: Int, floorsPerSet: Int) {
        // Only the first call sets the state, so a recreated page keeps the running session. Sets
        // and floors per set are kept at 1 or more; the target may be 0.
        if (initialized) return
        initialized = true
        _uiState.value = SessionUiState(
            targetFloors = targetFloors.coerceAtLeast(0),
            totalSets = totalSets.coerceAtLeast(1),
            floorsPerSet = floorsPerSet.coerceAtLeast(1),
            floorHeightM = profile.floorHeightM,
        )
    }

    // ---- Timer ----
    fun startTimer() {
        update { state ->
            if (!state.isRunning) {
                // accumulatedSeconds is not reset here, so resuming after a pause continues the
                // earlier total.
                runningSince = SystemClock.elapsedRealtime()
                state.copy(isRunning = true, started = true)
            } else state
        }
    }

    fun pauseTimer() {
        update { state ->
            if (state.isRunning) {
                // Integer division truncates the interval. A 2,900 ms run adds 2 seconds.
                accumulatedSeconds += (SystemClock.elapsedRealtime() - runningSince) / 1000
                runningSince = 0L
                state.copy(elapsedSeconds = accumulatedSeconds, isRunning = false)
            } else state
        }
    }

    /** Recomputes elapsed from the running-since anchor. */
    fun tick() {
        update { state ->
            if (state.isRunning) {
                // Neither the anchor nor accumulatedSeconds changes here, so frequent ticks never
                // double count.
                val extra = (SystemClock.elapsedRealtime() - runningSince) / 1000
                state.copy(elapsedSeconds = accumulatedSeconds + extra)
            } else state
        }
    }

    /** Folds the running interval into the accumulated seconds and returns the total. */
    fun settleElapsed(): Long {
        // With no state, the accumulated total is returned and the anchor is left alone.
        val state = _uiState.value ?: return accumulatedSeconds
        val settled = if (state.isRunning) {
            // The whole seconds folded in move the anchor forward, so a session that keeps
            // running does not count them again.
            val whole = (SystemClock.elapsedRealtime() - runningSince) / 1000
            // For example, with the anchor at 10,000 and now at 13,700, whole is 3 and the anchor
            // moves to 13,000. The remaining 700 ms stays in the next interval. The result is not
            // pushed into uiState.
            runningSince += whole * 1000
            accumulatedSeconds + whole
        } else {
            accumulatedSeconds
        }
        accumulatedSeconds = settled
        return settled
    }

    // ---- Floors ----
    fun setAutoFloors(floors: Int) {
        // A negative auto count becomes 0 before the set index is recomputed.
        update { state -> applyAutoSet(state.copy(autoFloors = floors.coerceAtLeast(0))) }
    }

    fun decreaseFloors() = adjustFloors(-1)
    fun increaseFloors() = adjustFloors(1)
    fun addFloorOffset(delta: Int) = adjustFloors(delta)
    private fun adjustFloors(delta: Int) {
        // The offset is not clamped and may go negative. It also skips applyAutoSet, so the set
        // index is left as it is.
        update { state -> state.copy(manualOffset = state.manualOffset + delta) }
    }

    fun setSteps(steps: Int) {
        update { state -> state.copy(steps = steps) }
    }

    fun setAutoSet(enabled: Boolean) {
        update { state -> applyAutoSet(state.copy(autoSetEnabled = enabled)) }
    }

    fun nextSet() {
        update { state ->
            val next = if (state.setIndex >= state.totalSets) 1 else state.setIndex + 1
            state.copy(setIndex = next)
        }
    }

    private fun applyAutoSet(state: SessionUiState): SessionUiState {
        // With auto-set off, a manually chosen set index is kept.
        if (!state.autoSetEnabled) return state
        val newSet = SessionProgress.autoSetIndex(state.floors, state.floorsPerSet, state.totalSets)
        return state.copy(setIndex = newSet)
    }

    fun getFloorHeightM(): Double = profile.floorHeightM

    fun estimateCalories(floors: Int): Int = TrainingCalculator.estimateCalories(floors, profile)

    private fun update(transform: (SessionUiState) -> SessionUiState) {
        // LiveData.setValue must run on the main thread, so every mutator here must be called from
        // it.
        _uiState.value = transform(_uiState.value ?: SessionUiState())
    }
}
