/*
 * Chooses tonight's stretch recipe from a chosen scene, available minutes and per-region
 * tightness, and attaches a short reason string; shuffle returns an alternative to the current
 * recipe. Both entry points clamp minutes to 5..12 and snap them to a 5, 8 or 12 bucket. They then
 * query StretchCatalog and pass the candidates to pickAvoidingLast, which takes the first one
 * whose id differs from the last completed recipe. The object holds no mutable state, so calls can
 * run in any order.
 */
package com.fendenia.sportdiary.data.yue

/**
 * 悦行今晚拉伸规划器：输入场景/时长/体感 -> 一条套路 + 原因。
 *
 * 换动作策略：在同场景同分钟档与所有同分钟档套路中去重、排除当前项，
 * 优先避开上次已完成项。
 */
object StretchPlanner {

    /**
     * Unlisted regions make inferScene fall back to the full scene.
     */
    private val regionToScene = mapOf(
        "neck" to "neck_shoulder",
        "shoulder" to "neck_shoulder",
        "upper_back" to "neck_shoulder",
        "low_back" to "hip_low",
        "hip" to "hip_low",
        "hamstring" to "hamstring"
    )

    fun tonight(request: StretchPlanRequest = StretchPlanRequest()): StretchPlanResult {
        // Worked bucket examples: 3 clamps to 5 and lands in bucket 5, 9 lands in bucket 8, and 20
        // clamps to 12 and lands in bucket 12.
        val minutes = request.minutes.coerceIn(5, 12)
        // 时长归入 5/8/12 分钟档
        val bucket = when {
            minutes <= 6 -> 5
            minutes <= 10 -> 8
            else -> 12
        }
        // An explicit scene wins even when tightness data is present.
        val scene = request.scene ?: inferScene(request.weekRegionTightness)
        val candidates = StretchCatalog.recipesForScene(scene, bucket)
            .ifEmpty { fallbackRecipes(bucket, scene) }
        val recipe = pickAvoidingLast(candidates, request.lastCompletedRecipeId)
            ?: defaultRecipe(bucket)
        // The reason reflects only which inputs were supplied, not whether a fallback recipe was
        // used.
        val reason = when {
            request.scene != null -> "按你选的场景"
            request.weekRegionTightness.isNotEmpty() -> "按本周体感最紧部位"
            else -> "默认肩颈"
        }
        return StretchPlanResult(recipe = recipe, reason = reason)
    }

    /** 换动作：同场景同档与同档全部套路去重后排除当前项，先尝试避开 last；无候选时返回 null */
    fun shuffle(
        currentId: String,
        scene: String?,
        minutes: Int,
        lastId: String?
    ): StretchRecipe? {
        val bucket = minutes.coerceIn(5, 12).let { when {
            it <= 6 -> 5
            it <= 10 -> 8
            else -> 12
        } }
        val targetScene = scene ?: "neck_shoulder"
        // Every recipe in the same bucket is added regardless of scene, so a shuffle can cross
        // scenes; distinctBy drops the overlap.
        val candidates = (StretchCatalog.recipesForScene(targetScene, bucket) +
            StretchCatalog.allRecipes().filter { it.minutes == bucket })
            .distinctBy { it.id }
            .filter { it.id != currentId }
        return pickAvoidingLast(candidates, lastId) ?: candidates.randomOrNull()
    }

    private fun inferScene(tightness: Map<String, Double>): String {
        if (tightness.isEmpty()) return StretchScenes.NECK_SHOULDER
        // On equal values, maxByOrNull keeps the first maximum in map iteration order.
        val worst = tightness.maxByOrNull { it.value }?.key ?: return StretchScenes.NECK_SHOULDER
        return regionToScene[worst] ?: StretchScenes.FULL
    }

    /**
     * When the scene exists, a same-scene recipe of another length is preferred over another scene
     * of the right length.
     */
    private fun fallbackRecipes(minutes: Int, scene: String): List<StretchRecipe> {
        val sameScene = StretchCatalog.allRecipes().filter { it.scene == scene }
        if (sameScene.isNotEmpty()) {
            val sameMinute = sameScene.filter { it.minutes == minutes }
            return sameMinute.ifEmpty { sameScene }
        }
        return StretchCatalog.allRecipes().filter { it.minutes == minutes }
    }

    private fun pickAvoidingLast(candidates: List<StretchRecipe>, last: String?): StretchRecipe? {
        if (candidates.isEmpty()) return null
        val filtered = if (last != null) candidates.filter { it.id != last } else candidates
        // If every candidate equals last, the full list is used again, so a single-candidate list
        // still yields a recipe.
        val pool = filtered.ifEmpty { candidates }
        return pool.first()
    }

    private fun defaultRecipe(minutes: Int): StretchRecipe {
        val id = when (minutes) {
            5 -> "r_neck_5"
            12 -> "r_neck_12"
            else -> "r_neck_8"
        }
        // If the catalog is empty, first() throws NoSuchElementException.
        return StretchCatalog.recipe(id) ?: StretchCatalog.allRecipes().first()
    }
}
