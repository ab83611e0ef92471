/*
 * Turns a climbed floor count and a time in minutes into a fitness assessment. A tap on calculate
 * reads and range-checks both fields, then passes them with the saved profile from
 * TrainingRepository to TrainingCalculator.assessFitness. It keeps the result in latest and shows
 * it in the result card. The apply button does something only after a valid calculation: it sends
 * the suggested floor count to MainActivity and closes this page.
 */
package com.fendenia.sportdiary.ui.assessment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.TrainingCalculator
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.databinding.ActivityAssessmentBinding
import com.fendenia.sportdiary.ui.main.MainActivity
import com.fendenia.sportdiary.util.SystemBars

/**
 * 健身能力评估页。
 *
 * 用户输入楼层和用时后，页面结合已保存的身体信息给出配速、消耗、能力等级和建议训练量。
 */
class AssessmentActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAssessmentBinding
    /**
     * Null until the first valid calculation, and invalid input later leaves the previous result
     * in place, so apply uses the last valid one.
     */
    private var latest: TrainingCalculator.FitnessAssessment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityAssessmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, keepVerticalPadding = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, keepVerticalPadding = true)
        bindHeader()
        binding.btnCalculate.setOnClickListener { calculate() }
        binding.btnApply.setOnClickListener { applySuggestion() }
    }

    private fun bindHeader() {
        binding.pageHeader.tvTitle.setText(R.string.assessment_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }
    }

    private fun calculate() {
        // Blank or non-integer text parses to null, for example "12.5", which then fails the
        // floors check.
        val floors = binding.etFloors.text?.toString()?.trim()?.toIntOrNull()
        val minutes = binding.etMinutes.text?.toString()?.trim()?.toDoubleOrNull()
        // The range is inclusive, so 2 is rejected while 3 and 300 pass.
        val validFloors = floors != null && floors in MIN_FLOORS..MAX_FLOORS
        // Zero or negative minutes are rejected, and 600.0 is the largest accepted value.
        val validMinutes = minutes != null && minutes > 0 && minutes <= MAX_MINUTES
        if (!validFloors || !validMinutes) {
            // The error always appears on the floors field. It shows the floors hint when floors
            // is bad; otherwise it shows the invalid message, which here means the minutes are
            // bad.
            binding.etFloors.error = getString(if (validFloors) R.string.assessment_invalid else R.string.assessment_floors_hint)
            return
        }

        // The non-null assertions hold because both validity flags passed. The profile is read on
        // each calculation, so it reflects the latest saved body data.
        val result = TrainingCalculator.assessFitness(
            floors = floors!!,
            minutes = minutes!!,
            profile = TrainingRepository.getProfile()
        )
        latest = result
        render(result)
    }

    /**
     * Reveals the hidden result card on the first render. Both level texts come from exhaustive
     * whens over the three levels.
     */
    private fun render(result: TrainingCalculator.FitnessAssessment) {
        binding.cardResult.visibility = View.VISIBLE
        binding.tvPace.text = getString(R.string.assessment_pace_format, result.secondsPerFloor)
        binding.tvCalories.text = getString(R.string.assessment_calories_format, result.calories)
        binding.tvLevel.setText(
            when (result.level) {
                TrainingCalculator.FitnessLevel.BEGINNER -> R.string.assessment_level_beginner
                TrainingCalculator.FitnessLevel.IMPROVING -> R.string.assessment_level_improving
                TrainingCalculator.FitnessLevel.SKILLED -> R.string.assessment_level_skilled
            }
        )
        binding.tvLevelDesc.setText(
            when (result.level) {
                TrainingCalculator.FitnessLevel.BEGINNER -> R.string.assessment_level_beginner_desc
                TrainingCalculator.FitnessLevel.IMPROVING -> R.string.assessment_level_improving_desc
                TrainingCalculator.FitnessLevel.SKILLED -> R.string.assessment_level_skilled_desc
            }
        )
        // Fills the format with suggested floors first, then suggested minutes.
        binding.tvSuggest.text = getString(
            R.string.assessment_suggest_format,
            result.suggestFloors,
            result.suggestMinutes
        )
    }

    private fun applySuggestion() {
        val result = latest ?: return
        // CLEAR_TOP removes activities above an existing MainActivity in the task, so the
        // suggested floors arrive in its target-floors extra.
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(MainActivity.EXTRA_TARGET_FLOORS, result.suggestFloors)
        )
        Toast.makeText(
            this,
            getString(R.string.assessment_applied, result.suggestFloors),
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }

    companion object {
        /**
         * Inclusive floor bounds and the upper minutes bound used by calculate's checks.
         */
        private const val MIN_FLOORS = 3
        private const val MAX_FLOORS = 300
        private const val MAX_MINUTES = 600.0
    }
}
