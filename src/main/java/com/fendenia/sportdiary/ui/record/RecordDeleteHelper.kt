/*
 * Attaches a long-press handler to a record's view that shows a confirmation dialog, deletes the
 * record through TrainingRepository on confirm, and reports the outcome with a toast.
 */
package com.fendenia.sportdiary.ui.record

import android.view.View
import android.widget.Toast
import com.fendenia.sportdiary.R
import com.fendenia.sportdiary.data.train.DateUtils
import com.fendenia.sportdiary.data.train.TrainingRecord
import com.fendenia.sportdiary.data.train.TrainingRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 长按删除一条训练记录：确认后经 [TrainingRepository] 删除，提示结果，成功时回调刷新。
 */
object RecordDeleteHelper {

    fun bindLongPressDelete(view: View, record: TrainingRecord, onDeleted: () -> Unit) {
        view.setOnLongClickListener {
            val ctx = view.context
            // The detail line adds the record's formatted date and floor count under the generic
            // confirm message, so the user sees which entry is going.
            val detail = ctx.getString(R.string.record_delete_detail_format, DateUtils.format(record.dateEpochDay), record.floors)
            MaterialAlertDialogBuilder(ctx)
                .setTitle(R.string.record_delete_confirm_title)
                .setMessage(ctx.getString(R.string.record_delete_confirm_message) + "\n" + detail)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.record_delete_confirm_action) { _, _ ->
                    if (TrainingRepository.deleteRecord(record)) {
                        Toast.makeText(ctx, R.string.record_delete_done, Toast.LENGTH_SHORT).show()
                        // onDeleted runs only after a successful delete; a failure shows its toast
                        // and the caller keeps its list as it was.
                        onDeleted()
                    } else {
                        Toast.makeText(ctx, R.string.record_delete_failed, Toast.LENGTH_SHORT).show()
                    }
                }
                .show()
            // Returning true consumes the long press, so no ordinary click fires after it.
            true
        }
    }
}
