/*
 * Helpers for the training tests. One hosts a fragment in a freshly set-up MainActivity; the other
 * saves a training record straight to TrainingRepository and returns it.
 */
package com.fendenia.sportdiary.ui.main

import androidx.fragment.app.Fragment
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.fendenia.sportdiary.idle
import org.robolectric.Robolectric

/** Adds [fragment] to MainActivity's fragment container. */
fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // commitNow adds the fragment synchronously, so its view exists when this returns.
    activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
    idle()
    return fragment
}

/**
 * With no seconds given, the duration is 18 per floor; for example, 30 floors gives 540.
 */
fun record(day: Long, floors: Int, seconds: Long = floors * 18L, mode: String = "自由训练", checked: Boolean = true) =
    TrainingRecord(day, floors, seconds, mode, "家", "状态好", checked = checked).also { TrainingRepository.addRecord(it) }
