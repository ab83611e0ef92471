/*
 * Shows a static about page: onCreate turns on edge-to-edge drawing, inflates the view binding,
 * pads the header for the top system bar and the scroll area for the bottom one, then wires both
 * header buttons to finish and fills in the version line. Other screens open it through the
 * companion start helper.
 */
package com.fendenia.sportdiary.ui.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.databinding.ActivityAboutBinding
import com.fendenia.sportdiary.util.SystemBars

/**
 * 关于页，展示版本信息。
 */
class AboutActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemBars.applySystemBarInsets(binding.pageHeader.header, top = true, keepVerticalPadding = true)
        SystemBars.applySystemBarInsets(binding.scrollContainer, bottom = true, keepVerticalPadding = true)

        binding.pageHeader.tvTitle.setText(R.string.about_page_title)
        binding.pageHeader.ivBack.setOnClickListener { finish() }
        binding.pageHeader.btnClose.setOnClickListener { finish() }
        // The version shown is the literal passed here, formatted into the footer string resource,
        // so it changes only when this argument is edited.
        binding.tvVersion.text = getString(R.string.settings_footer_version_format, "1.0.0")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }
}
