/*
 * Runs a three-page swipe introduction in a ViewPager2 and records completion in OnboardingPrefs.
 * The page list feeds both the adapter and the dot row, and the page-change callback keeps the
 * button label and dots in step with the current page. Skip, the last-page button and the back key
 * all end in finishOk.
 */
package com.fendenia.sportdiary.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.util.OnboardingPrefs

/**
 * 首次启动引导：3 页滑动介绍，
 * 跳过/完成置 [OnboardingPrefs] 完成标记。
 */
class OnboardingActivity : AppCompatActivity() {

    /**
     * Holds only resource ids, a drawable and two strings, resolved when a page is bound.
     */
    private data class Page(val image: Int, val title: Int, val body: Int)

    /**
     * The list order is the page order, and its lastIndex (2) decides when the button switches to
     * start.
     */
    private val pages = listOf(
        Page(R.drawable.img_onboard_1, R.string.onboard_title_1, R.string.onboard_body_1),
        Page(R.drawable.img_onboard_2, R.string.onboard_title_2, R.string.onboard_body_2),
        Page(R.drawable.img_onboard_3, R.string.onboard_title_3, R.string.onboard_body_3),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        val pager = findViewById<ViewPager2>(R.id.pager)
        val next = findViewById<TextView>(R.id.btn_next)
        val dots = findViewById<LinearLayout>(R.id.dots)
        pager.adapter = Adapter(pages)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                next.setText(if (position == pages.lastIndex) R.string.onboard_start else R.string.onboard_next)
                paintDots(dots, position)
            }
        })
        /**
         * Paints the first page at once; paintDots clears the row first, so repeat calls never
         * stack extra dots.
         */
        paintDots(dots, 0)

        findViewById<View>(R.id.btn_skip).setOnClickListener { finishOk() }
        next.setOnClickListener {
            // Before the last page a tap moves forward one page; on the last page it finishes.
            if (pager.currentItem < pages.lastIndex) pager.currentItem++ else finishOk()
        }
        /**
         * Back also ends through finishOk, so leaving this way marks onboarding completed.
         */
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finishOk()
        })
    }

    /** 完成 → 标记已读并 RESULT_OK。 */
    private fun finishOk() {
        OnboardingPrefs.markCompleted()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Rebuilds every dot on each call, sized 8 dp with half that as end margin; at density 2.0
     * that is 16 px with 8 px. Only the selected index gets the brand colour.
     */
    private fun paintDots(dots: LinearLayout, selected: Int) {
        dots.removeAllViews()
        val density = resources.displayMetrics.density
        pages.indices.forEach { i ->
            val dot = View(this)
            val size = (8 * density).toInt()
            dot.layoutParams = LinearLayout.LayoutParams(size, size).apply {
                marginEnd = size / 2
            }
            dot.setBackgroundColor(
                getColor(if (i == selected) R.color.brand_orange_600 else R.color.text_tertiary),
            )
            dots.addView(dot)
        }
    }

    private class Adapter(val pages: List<Page>) : RecyclerView.Adapter<Adapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the page itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_page, parent, false))

        override fun getItemCount(): Int = pages.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val page = pages[position]
            holder.itemView.findViewById<ImageView>(R.id.image).setImageResource(page.image)
            holder.itemView.findViewById<TextView>(R.id.title).setText(page.title)
            holder.itemView.findViewById<TextView>(R.id.body).setText(page.body)
        }
    }
}
