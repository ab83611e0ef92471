/*
 * Builds the settings page entirely in code and rebuilds it each time it resumes. onCreateView
 * returns an empty ScrollView, and onResume fills it with one vertical column: a header with the
 * user and three counts, grouped tappable rows, a logout card when logged in, and a version
 * footer. The fragment keeps no state of its own; it reads everything from UserPrefs,
 * WorkbookLocalStore, FeelStore and AppPrefs. Handlers that change what the page shows call
 * onResume again, so the whole view is rebuilt from fresh values.
 */
package com.fendenia.sportdiary.ui.shell

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.workbook.WorkbookLocalStore
import com.fendenia.sportdiary.data.yue.BreathStore
import com.fendenia.sportdiary.data.yue.FeelStore
import com.fendenia.sportdiary.data.yue.StretchStore
import com.fendenia.sportdiary.ui.about.AboutActivity
import com.fendenia.sportdiary.ui.login.LoginActivity
import com.fendenia.sportdiary.ui.webview.WebViewActivity
import com.fendenia.sportdiary.util.AppPrefs
import com.fendenia.sportdiary.util.ShellUi
import com.fendenia.sportdiary.util.UserPrefs

/** 设置：训练目标、外观、存储清空、协议与关于。 */
class SpaceFragment : Fragment() {

    /**
     * The root starts with no children. onResume casts view back to ScrollView, so this must keep
     * returning a ScrollView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(requireContext())

    /** MainActivity switches tabs by hide/show, which does not call onResume. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible triggers the same full rebuild as a real resume, while hiding does
        // nothing.
        if (!hidden) onResume()
    }

    override fun onResume() {
        super.onResume()
        val scroll = view as ScrollView
        // Clears the previous build first. A ScrollView holds only one direct child, and every
        // refresh adds a new column.
        scroll.removeAllViews()
        val ctx = requireContext()
        val col = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(8), dp(16), dp(24))
        }
        col.addView(TextView(ctx).apply {
            text = getString(R.string.tab_settings)
            titleStyle()
        })
        // A nickname that is blank after trimming falls back to the app name; for example "  "
        // becomes "" and shows the app name.
        val nick = UserPrefs.nickname.trim().ifEmpty { ctx.getString(R.string.app_name) }
        val logged = UserPrefs.isLoggedIn()
        // The phone is shown, through maskPhone, only when logged in; otherwise a not-logged-in
        // text takes its place.
        val phoneLine = if (logged) UserPrefs.maskPhone(UserPrefs.userPhone) else ctx.getString(R.string.mine_not_logged_in)
        // The counts are list sizes read at build time. They change on screen only when the page
        // is rebuilt.
        val wb = WorkbookLocalStore.shared.workbooks().size
        val assess = WorkbookLocalStore.shared.assessments().size
        col.addView(
            brandHeader(
                ctx,
                nick,
                phoneLine,
                listOf(
                    "周训练册" to wb.toString(),
                    "基准摸底" to assess.toString(),
                    "本周体感" to FeelStore.weekCount().toString(),
                ),
                onSubClick = if (logged) null else ({
                    // The subtitle only opens login while logged out. When logged in, onSubClick
                    // is null.
                    startActivity(Intent(ctx, LoginActivity::class.java))
                }),
            ),
            col.lp(12),
        )

        // One tappable line: title on the left, value on the right.
        fun LinearLayout.row(title: String, value: String, onClick: () -> Unit) {
            val line = LinearLayout(ctx).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(12), 0, dp(12))
                // The listener sits on the whole line, so a tap anywhere on the row, not just on
                // the texts, runs onClick.
                setOnClickListener { onClick() }
            }
            line.addView(TextView(ctx).apply {
                text = title
                textSize = 16f
                setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
                // A width of 0 with weight 1 gives the title all leftover width, which pushes the
                // value TextView to the right end.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
            line.addView(TextView(ctx).apply {
                text = value
                bodyStyle()
            })
            addView(line)
        }

        // Adds a small caption to col and then a card from roseCard. rows runs with that card as
        // receiver, so row calls inside it add lines to the card. Groups appear in the order group
        // is called.
        fun group(title: String, rows: LinearLayout.() -> Unit) {
            col.addView(
                TextView(ctx).apply {
                    text = title
                    bodyStyle()
                    textSize = 12f
                    setPadding(0, ctx.dp(16), 0, ctx.dp(8))
                },
            )
            val c = roseCard(ctx)
            c.rows()
            col.addView(c)
        }

        group("训练与恢复偏好") {
            row("每周拉伸与恢复目标", "${FeelStore.goal()} 次") {
                val edit = EditText(ctx).apply {
                    ShellUi.applyShellInput(this)
                    // Sets a number-only input. The field is prefilled with the current goal, so
                    // saving unchanged keeps it.
                    inputType = InputType.TYPE_CLASS_NUMBER
                    setText(FeelStore.goal().toString())
                }
                val dialog = MaterialAlertDialogBuilder(ctx)
                    .setTitle("每周拉伸与恢复目标")
                    .setView(dialogInputHost(ctx, edit))
                dialog.setPositiveButton("保存目标") { _, _ ->
                    val v = edit.text.toString().toIntOrNull()
                    if (v != null && v in 1..14) {
                        FeelStore.setGoal(v)
                        onResume()
                    } else {
                        Toast.makeText(ctx, "请填 1 到 14", Toast.LENGTH_SHORT).show()
                    }
                }.setNegativeButton(R.string.common_cancel, null).show()
            }
            val nm = AppPrefs.getNightMode()
            // Any stored value other than explicit light or dark, follow-system included, shows
            // the follow-system label.
            val nightLabel = when (nm) {
                AppCompatDelegate.MODE_NIGHT_NO -> "浅色"
                AppCompatDelegate.MODE_NIGHT_YES -> "深色"
                else -> "跟系统"
            }
            row("外观模式", nightLabel) {
                MaterialAlertDialogBuilder(ctx)
                    .setItems(arrayOf("跟系统", "浅色", "深色")) { _, w ->
                        val mode = when (w) {
                            1 -> AppCompatDelegate.MODE_NIGHT_NO
                            2 -> AppCompatDelegate.MODE_NIGHT_YES
                            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                        }
                        AppPrefs.setNightMode(mode)
                        AppPrefs.applyNightMode()
                    }
                    .show()
            }
        }

        group("数据管理") {
            row(getString(R.string.space_clear_workbook), "") {
                val dialog = MaterialAlertDialogBuilder(ctx)
                    .setMessage(R.string.space_clear_workbook_msg)
                    .setNegativeButton(R.string.common_cancel, null)
                // After clearAll the page is rebuilt, so the header's workbook and assessment
                // counts are read again.
                dialog.setPositiveButton("清空") { _, _ ->
                    WorkbookLocalStore.shared.clearAll()
                    Toast.makeText(ctx, "已清空训练册与摸底记录", Toast.LENGTH_SHORT).show()
                    onResume()
                }.show()
            }
            row("清空体感志记录", "") {
                val dialog = MaterialAlertDialogBuilder(ctx)
                    .setMessage("只清空体感志记录，训练册、拉伸与呼吸记录不受影响。")
                    .setNegativeButton(R.string.common_cancel, null)
                dialog.setPositiveButton("清空") { _, _ ->
                    FeelStore.clear()
                    Toast.makeText(ctx, "已清空", Toast.LENGTH_SHORT).show()
                    // The rebuild refreshes the header's weekly count, which comes from FeelStore.
                    onResume()
                }.show()
            }
            row(getString(R.string.space_clear_stretch), "") {
                val dialog = MaterialAlertDialogBuilder(ctx)
                    .setMessage(R.string.space_clear_stretch_msg)
                    .setNegativeButton(R.string.common_cancel, null)
                dialog.setPositiveButton("清空") { _, _ ->
                    StretchStore.clearSessions()
                    // There is no rebuild here because no value on this page is read from
                    // StretchStore; the breath row below works the same way.
                    Toast.makeText(ctx, "已清空", Toast.LENGTH_SHORT).show()
                }.show()
            }
            row(getString(R.string.space_clear_breath), "") {
                val dialog = MaterialAlertDialogBuilder(ctx)
                    .setMessage(R.string.space_clear_breath_msg)
                    .setNegativeButton(R.string.common_cancel, null)
                dialog.setPositiveButton("清空") { _, _ ->
                    BreathStore.clearAll()
                    Toast.makeText(ctx, "已清空", Toast.LENGTH_SHORT).show()
                }.show()
            }
        }

        group("帮助与协议") {
            row("隐私政策", "") {
                // Both agreements open inside WebViewActivity, with the row title passed along as
                // the page title.
                WebViewActivity.start(ctx, "https://agreements.example/agreement/APP_ID/privacy", "隐私政策")
            }
            row("用户协议", "") {
                WebViewActivity.start(ctx, "https://agreements.example/agreement/APP_ID/user", "用户协议")
            }
            row("给客服写信", "") {
                // ACTION_SENDTO with a bare mailto: URI targets mail apps only. No recipient is
                // filled in, only the subject. Without a mail app a toast is shown instead of
                // crashing.
                val i = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                i.putExtra(Intent.EXTRA_SUBJECT, "恒步体能训练册 使用反馈")
                try {
                    // startActivity throws ActivityNotFoundException when nothing can handle the
                    // intent; that case is caught here.
                    startActivity(i)
                } catch (_: ActivityNotFoundException) {
                    Toast.makeText(ctx, R.string.settings_contact_no_app, Toast.LENGTH_SHORT).show()
                }
            }
            // The version text is a literal, and the footer below passes the same literal into its
            // format string.
            row(getString(R.string.about_page_title), "1.0.0") {
                AboutActivity.start(ctx)
            }
        }

        // The logout card exists only while logged in, so after logout the next rebuild leaves it
        // out.
        if (logged) {
            val logoutCard = roseCard(ctx).apply { gravity = Gravity.CENTER }
            val tvOut = TextView(ctx).apply {
                text = ctx.getString(R.string.mine_logout)
                setTextColor(ContextCompat.getColor(ctx, R.color.error))
                gravity = Gravity.CENTER
                textSize = 16f
            }
            logoutCard.addView(tvOut)
            logoutCard.setOnClickListener {
                MaterialAlertDialogBuilder(ctx)
                    .setTitle(R.string.mine_logout_confirm_title)
                    .setMessage(R.string.mine_logout_confirm_message)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.common_confirm) { _, _ ->
                        UserPrefs.clear()
                        Toast.makeText(ctx, R.string.mine_logout_done, Toast.LENGTH_SHORT).show()
                        // The rebuild reads the login state, nickname and phone from UserPrefs
                        // again after clear.
                        onResume()
                    }
                    .show()
            }
            col.addView(logoutCard, col.lp(12))
        }

        col.addView(
            TextView(ctx).apply {
                text = ctx.getString(R.string.settings_footer_version_format, "1.0.0")
                bodyStyle()
                gravity = Gravity.CENTER
                setPadding(0, ctx.dp(20), 0, 0)
            },
        )

        // The column is attached last, after all its children are in place, as the ScrollView's
        // only child.
        scroll.addView(col)
    }
}
