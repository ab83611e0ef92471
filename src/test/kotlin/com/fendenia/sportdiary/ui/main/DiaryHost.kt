package com.fendenia.sportdiary.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Adds [fragment] to MainActivity's fragment container. */
fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
    idle()
    return fragment
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun record(day: Long, floors: Int, seconds: Long = floors * 18L, mode: String = "自由训练", checked: Boolean = true) =
    TrainingRecord(day, floors, seconds, mode, "家", "状态好", checked = checked).also { TrainingRepository.addRecord(it) }

/** The first view under [root] whose text is [text]. */
fun View.withText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).withText(text) }.firstOrNull()
    else -> null
}
