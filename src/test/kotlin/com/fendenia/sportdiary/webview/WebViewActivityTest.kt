/*
 * Tests the in-app web page. A blank title falls back to a default string, the URL extra is
 * loaded, and back presses walk the WebView history before closing the page.
 */
package com.fendenia.sportdiary.webview

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun blankTitleGetsDefaultAndBackWalksHistoryThenCloses() {
        // The title extra is a single space, which counts as blank.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra(WebViewActivity.EXTRA_URL, "https://example.org/a")
            .putExtra(WebViewActivity.EXTRA_TITLE, " ")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.web_view)
        assertEquals(page.getString(R.string.webview_default_title), page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://example.org/a", shadowOf(web).lastLoadedUrl)
        // Two history entries give one step back: the first back press calls goBack and keeps the
        // page open.
        shadowOf(web).pushEntryToHistory("https://example.org/a")
        shadowOf(web).pushEntryToHistory("https://example.org/b")
        page.onBackPressedDispatcher.onBackPressed()
        assertFalse(page.isFinishing)
        assertEquals(1, shadowOf(web).goBackInvocations)
        // With no earlier entry left, the next back press finishes the activity.
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
