package com.fendenia.sportdiary.data

import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.data.train.UserProfile
import com.fendenia.sportdiary.util.MMKVStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainRulesTest {

    private fun record(day: Long, floors: Int, checked: Boolean = true, seconds: Long = 600) =
        TrainingRecord(day, floors, seconds, TrainingCalculator.MODE_FREE, "楼梯间", "正常", checked = checked)

    @Test
    fun repositoryKeepsRecordsProfileAndPendingPlan() {
        TrainingRepository.addRecord(record(100, 10))
        TrainingRepository.addRecord(record(102, 20))
        TrainingRepository.addRecord(record(101, 30))
        val records = TrainingRepository.getRecords()
        assertEquals(listOf(102L, 101L, 100L), records.map { it.dateEpochDay })
        assertEquals(listOf(2L, 3L, 1L), records.map { it.id })
        assertTrue(TrainingRepository.deleteRecord(records[0]))
        assertFalse(TrainingRepository.deleteRecord(records[0]))
        assertEquals(listOf(3L, 1L), TrainingRepository.getRecords().map { it.id })

        // Records stored without ids get them after the largest one, and keep them.
        MMKVStore.putString("train_records", """[{"dateEpochDay":5,"floors":1,"id":5},{"dateEpochDay":4,"floors":2},{"dateEpochDay":3,"floors":3}]""")
        assertEquals(listOf(5L, 6L, 7L), TrainingRepository.getRecords().map { it.id })
        assertEquals(listOf(5L, 6L, 7L), TrainingRepository.getRecords().map { it.id })
        TrainingRepository.clearRecords()
        assertTrue(TrainingRepository.getRecords().isEmpty())

        MMKVStore.putString("train_profile", "{broken")
        assertEquals(UserProfile(), TrainingRepository.getProfile())
        TrainingRepository.saveProfile(UserProfile(weightKg = 70.0))
        assertEquals(70.0, TrainingRepository.getProfile().weightKg, 0.0)

        assertNull(TrainingRepository.consumePendingPlan())
        TrainingRepository.savePendingPlan(40)
        assertEquals(40, TrainingRepository.consumePendingPlan())
        assertNull(TrainingRepository.consumePendingPlan())
    }

    @Test
    fun calculatorStreakGoalCaloriesAndWindowLoad() {
        val today = 20_000L
        val records = listOf(record(today - 1, 10), record(today - 2, 12), record(today - 4, 8), record(today - 3, 5, checked = false))
        assertEquals(2, TrainingCalculator.streakDays(records, today))
        assertEquals(3, TrainingCalculator.streakDays(records + record(today, 3), today))

        val goal = TrainingCalculator.weeklyGoal(emptyList(), UserProfile(weeklyGoalFloors = 35), today)
        assertEquals(35, goal.remainFloors)
        val week = TrainingCalculator.weeklyGoal(listOf(record(today, 12)), UserProfile(weeklyGoalFloors = 47), today)
        assertEquals(35 to 3, week.remainFloors to week.estimatedSessions)

        assertEquals(20, TrainingCalculator.estimateCalories(10, UserProfile(weightKg = 70.0)))
        assertEquals(0, TrainingCalculator.estimateCalories(0, UserProfile()))

        val window = TrainingCalculator.windowLoad(records, today - 4, today - 1)
        assertEquals(listOf(4, 35, 4), listOf(window.sessions, window.floors, window.days))
        assertEquals(0, TrainingCalculator.windowLoad(records, today, today - 4).sessions)
    }

    @Test
    fun datesBucketByMondayWeeksMonthsAndLeapYears() {
        assertEquals(3, DateUtils.dayOfWeek(0))
        assertEquals(-3L, DateUtils.weekStartEpochDay(0))
        assertEquals("2024-02-29", DateUtils.format(19_782))
        assertEquals("2024-02-01", DateUtils.format(DateUtils.monthStartEpochDay(19_782)))
        assertEquals(29, DateUtils.monthLength(19_782))
        assertEquals(19_782L, DateUtils.epochDayOf(DateUtils.millisOf(19_782) + 15 * 3_600_000L))
        assertEquals(19_783L, DateUtils.epochDayOf(DateUtils.millisOf(19_782) + 16 * 3_600_000L))
    }
}
