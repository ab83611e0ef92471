/*
 * A non-cancelable first-launch dialog that links to both agreements in WebViewActivity. Agree
 * stays disabled until the checkbox is ticked. Each of the two buttons dismisses the dialog and
 * then runs its callback, so the caller decides what happens next.
 */
package com.fendenia.sportdiary.ui.privacy

import android.content.Context
import android.view.LayoutInflater
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.config.AppConfig
import com.fendenia.sportdiary.databinding.DialogPrivacyGuideBinding
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 首次启动的隐私保护指引：两份协议可点开阅读，勾选后才能「同意」；
 * 只能通过「同意」或「不同意」关闭。
 */
object PrivacyGuideDialog {

    fun show(context: Context, onAgree: () -> Unit, onCancel: () -> Unit) {
        val binding = DialogPrivacyGuideBinding.inflate(LayoutInflater.from(context))
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()

        binding.tvPrivacyPolicy.setOnClickListener {
            WebViewActivity.start(context, AppConfig.PRIVACY_POLICY_URL, context.getString(R.string.privacy_policy_title))
        }
        binding.tvUserAgreement.setOnClickListener {
            WebViewActivity.start(context, AppConfig.USER_AGREEMENT_URL, context.getString(R.string.user_agreement_title))
        }
        // Agree starts disabled. The checkbox listener then keeps it in step with the tick,
        // including when the box is unticked.
        binding.btnAgree.isEnabled = false
        binding.cbAgree.setOnCheckedChangeListener { _, checked -> binding.btnAgree.isEnabled = checked }
        binding.btnAgree.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback never finds this
            // dialog still on screen.
            dialog.dismiss()
            onAgree()
        }
        binding.btnDisagree.setOnClickListener {
            dialog.dismiss()
            onCancel()
        }
        dialog.show()
    }
}
