/*
 * Holds three preset training templates in a fixed order, each with a string id, a display name,
 * target floors, sets and a suggested duration in seconds. All three work out to 18 seconds per
 * floor: 180/10, 360/20 and 90/5.
 */
package com.fendenia.sportdiary.data.train

object TrainTemplates {
    /** 预设模板，供快速选择 */
    val DEFAULT = listOf(
        TrainTemplate(
            id = "morning_10", name = "晨间10层",
            floors = 10, sets = 1, durationSeconds = 180,
        ),
        TrainTemplate(
            id = "office_20", name = "办公楼20层",
            floors = 20, sets = 1, durationSeconds = 360,
        ),
        TrainTemplate(
            id = "quick_5", name = "快走5层",
            floors = 5, sets = 2, durationSeconds = 90,
        ),
    )
}
