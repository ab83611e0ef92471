/*
 * Builds an optional weekly recovery note from local feel entries and stretch sessions. summarize
 * keeps only this week's data, then joins up to two sentences with a full-width semicolon: the
 * tightest region from weekRegionTightness and an easy-feel ratio from stretchFeelLink.
 */
package com.fendenia.sportdiary.data.yue

/**
 * 本地关联统计（无 LLM）：区域偏紧 + 拉伸方案与体感轻快。
 */
object RecoveryInsights {
    /**
     * Minimum number of matching feels either branch of stretchFeelLink needs before it reports a
     * ratio.
     */
    private const val MIN_STRETCH_FEEL_PAIRS = 2

    fun summarize(
        feels: List<FeelEntry> = FeelStore.all(),
        stretchSessions: List<StretchSession> = StretchStore.sessions(),
        weekStart: String = FeelStore.weekStart(),
    ): RecoveryInsight? {
        // Dates are compared as strings against weekStart, and fewer than two entries this week
        // give no insight.
        val weekFeels = feels.filter { it.date >= weekStart }
        if (weekFeels.size < 2) return null

        val regionAverages = weekRegionTightness(weekFeels)
        val topRegion = regionAverages.maxByOrNull { it.value }
        // The region needs an average of at least 1.5; an empty average map leaves topRegion null
        // and skips this sentence.
        val stiffLine = topRegion?.takeIf { it.value >= 1.5 }?.let { (region, _) ->
            "本周${YueRegions.label(region)}偏紧"
        }

        val weekStretch = stretchSessions.filter { it.date >= weekStart }
        val stretchLine = stretchFeelLink(weekFeels, weekStretch)

        val parts = listOfNotNull(stiffLine, stretchLine)
        if (parts.isEmpty()) return null
        return RecoveryInsight(parts.joinToString("；"))
    }

    private fun stretchFeelLink(
        weekFeels: List<FeelEntry>,
        weekStretch: List<StretchSession>,
    ): String? {
        if (weekStretch.size < 2) return null
        // Feels recorded on a day that also had a stretch session, excluding stretch-sourced ones
        val stretchDates = weekStretch.map { it.date }.toSet()
        val pairedFeels = weekFeels.filter { it.date in stretchDates && it.source != "stretch" }
        if (pairedFeels.size >= MIN_STRETCH_FEEL_PAIRS) {
            // Counts easy, energetic or light as a lighter feel.
            val easy = pairedFeels.count { feel ->
                feel.feel == "easy" || feel.feel == "energetic" || feel.feel == "light"
            }
            return "有拉伸的训练日，$easy/${pairedFeels.size} 次体感更轻快"
        }
        // Fallback when there are too few same-day pairs: uses any feel this week that carries a
        // stretch session id.
        val sessionFeels = weekFeels.filter { it.stretchSessionId != null }
        if (sessionFeels.size >= MIN_STRETCH_FEEL_PAIRS) {
            val easy = sessionFeels.count { it.feel == "easy" || it.feel == "energetic" || it.feel == "light" }
            return "做完柔韧方案后有 $easy/${sessionFeels.size} 次记成轻松"
        }
        return null
    }

    private fun weekRegionTightness(weekFeels: List<FeelEntry>): Map<String, Double> {
        if (weekFeels.isEmpty()) return emptyMap()
        val sums = mutableMapOf<String, Int>()
        val counts = mutableMapOf<String, Int>()
        for (feel in weekFeels) {
            for ((region, score) in feel.regions.orEmpty()) {
                if (score <= 0) continue
                sums[region] = (sums[region] ?: 0) + score
                counts[region] = (counts[region] ?: 0) + 1
            }
        }
        // Averages only positive scores, so scores 2, 0 and 1 for one region give 3/2 = 1.5.
        return sums.mapValues { (region, sum) ->
            sum.toDouble() / (counts[region] ?: 1)
        }
    }
}
