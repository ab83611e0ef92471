package com.fendenia.sportdiary.data.train

/**
 * 一条训练记录。
 */
data class TrainingRecord(
    /** 训练日期（EpochDay，自 1970-01-01 起的天数）。 */
    val dateEpochDay: Long,
    /** 合计层数。 */
    val floors: Int,
    /** 训练用时（秒数）。 */
    val durationSeconds: Long,
    /** 训练模式。 */
    val mode: String,
    /** 训练场。 */
    val site: String,
    /** 身体感受。 */
    val feel: String,
    /** 备注，默认空串。 */
    val note: String = "",
    /** 记录 id；NO_ID 表示尚未分配。 */
    val id: Long = NO_ID,
    /** 选中状态，默认选中。 */
    val checked: Boolean = true
) {
    /**
     * Matches only the exact same epoch day.
     */
    fun isOn(epochDay: Long): Boolean = dateEpochDay == epochDay

    companion object {
        /**
         * 0 marks a record with no assigned id. The JSON reader also uses 0 when id is missing.
         */
        const val NO_ID = 0L
    }
}
