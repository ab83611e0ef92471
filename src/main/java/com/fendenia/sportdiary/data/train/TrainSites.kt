/*
 * Holds a preset list of two training sites with 10 and 20 floors, named by string resources.
 */
package com.fendenia.sportdiary.data.train

import com.fendenia.sportdiary.R

object TrainSites {
    /** 预设场地，供快速选择。名称为动态多语言 id。 */
    val DEFAULT = listOf(
        TrainSite(nameRes = R.string.train_site_home, floors = 10),
        TrainSite(nameRes = R.string.train_site_office, floors = 20),
    )
}
