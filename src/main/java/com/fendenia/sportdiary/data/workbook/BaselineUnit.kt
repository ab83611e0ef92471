/*
 * Lists the two units a baseline value is entered in.
 */
package com.fendenia.sportdiary.data.workbook

/**
 * 基准测试录入类型（次数或秒）
 */
enum class BaselineUnit(val suffix: String) {
    REPS("次"), SECONDS("秒")
}
