/*
 * Shows a web page whose URL and optional title arrive as intent extras set by start. A missing or
 * blank title falls back to the default string. The toolbar's navigation icon and the system back
 * both go through one dispatcher callback, which steps back through the WebView's history and
 * finishes only when no history is left. The progress bar follows the chrome client's progress,
 * and the WebView is destroyed with the activity.
 */
package com.fendenia.sportdiary.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.databinding.ActivityWebviewBinding

/** 应用内网页：协议、关于等页面；返回键先在网页历史中后退，退到头再关闭 */
class WebViewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"

        fun start(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvTitle.text = intent.getStringExtra(EXTRA_TITLE)?.takeIf { it.isNotBlank() }
            ?: getString(R.string.webview_default_title)
        // The navigation icon is sent through the dispatcher so it gets the same history-first
        // back behaviour as the system back.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
            }
        })

        // The URL extra is required; starting this activity without it throws here.
        val url = intent.getStringExtra(EXTRA_URL)!!
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Setting a WebViewClient keeps link navigation inside this WebView instead of passing it
        // to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar stays visible while loading and is hidden once progress reaches 100.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        binding.webView.loadUrl(url)
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        binding.webView.destroy()
        super.onDestroy()
    }
}
