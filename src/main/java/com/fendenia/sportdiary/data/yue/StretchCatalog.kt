/*
 * Holds a fixed in-memory library of stretch moves and the recipes built from them, with lookups
 * and time estimates. Recipes name their moves by id, so move(id) resolves each entry.
 * estimatedSeconds sums hold times plus fixed per-move, side-switch and between-move seconds, and
 * estimatedMinutes rounds that total up.
 */
package com.fendenia.sportdiary.data.yue

/**
 * 本地拉伸动作与方案库。
 */
object StretchCatalog {

    /**
     * move() returns the first entry with a given id, and holdSec is per side, multiplied by
     * sides.
     */
    private val moves = listOf(
        StretchMove("m_neck_lat", "颈侧拉伸", "neck", 25, 2, "肩放松，头缓慢侧倾", "neck-stretch"),
        StretchMove("m_trap", "斜方肌放松", "shoulder", 30, 2, "下巴微收，同侧手轻压", null),
        StretchMove("m_door_pec", "门框胸肩", "shoulder", 35, 2, "小臂贴框，身体前移", null),
        StretchMove("m_eagle_arm", "鹰式手臂", "shoulder", 25, 2, "手肘抬高，肩胛打开", null),
        StretchMove("m_cat_cow", "猫牛式", "upper_back", 20, 1, "脊柱逐节动，配合呼吸", null),
        StretchMove("m_thread", "穿针式", "upper_back", 35, 2, "肩沉地，旋转胸椎", null),
        StretchMove("m_child", "婴儿式", "upper_back", 40, 1, "臀靠跟，手臂前伸", null),
        StretchMove("m_seated_twist", "坐姿扭转", "low_back", 30, 2, "坐骨稳，从腹开始转", null),
        StretchMove("m_knee_chest", "抱膝贴胸", "low_back", 30, 2, "下背贴地，缓慢抱近", null),
        StretchMove("m_pigeon", "鸽子式浅版", "hip", 40, 2, "前腿外展，骨盆尽量平", null),
        StretchMove("m_figure4", "4 字坐伸", "hip", 35, 2, "踝过膝，上身前倾", null),
        StretchMove("m_hip_flexor", "髋屈肌弓步", "hip", 35, 2, "尾骨内收，后膝可垫", null),
        StretchMove("m_ham_standing", "站姿腿后", "hamstring", 30, 2, "微屈膝，从髋折叠", null),
        StretchMove("m_ham_seated", "坐姿前屈", "hamstring", 35, 1, "背直，从髋往前", null),
        StretchMove("m_calf", "小腿推墙", "hamstring", 25, 2, "后脚直，跟贴地", null),
        StretchMove("m_wrist", "腕与前臂", "shoulder", 25, 2, "手臂伸直，指尖向下", null),
        StretchMove("m_side_bend", "站姿侧弯", "low_back", 25, 2, "肋骨上提，避免折腰", null),
        StretchMove("m_legs_up", "靠墙倒 V", "hamstring", 45, 1, "腿贴墙，放松呼吸", null),
    )

    /**
     * Each moveIds entry is resolved through moves, and estimatedSeconds skips an unknown id. The
     * minutes field is a label matched by recipesForScene, not the computed estimate.
     */
    private val recipes = listOf(
        StretchRecipe("r_neck_5", "肩颈快松", "neck_shoulder", 5, listOf("m_neck_lat", "m_trap", "m_door_pec"), "肩颈"),
        StretchRecipe("r_neck_8", "肩颈恢复", "neck_shoulder", 8, listOf("m_neck_lat", "m_trap", "m_door_pec", "m_eagle_arm", "m_cat_cow"), "肩颈"),
        StretchRecipe("r_neck_12", "肩颈深度", "neck_shoulder", 12, listOf("m_neck_lat", "m_trap", "m_door_pec", "m_eagle_arm", "m_thread", "m_child"), "肩颈"),
        StretchRecipe("r_hip_8", "腰髋放松", "hip_low", 8, listOf("m_seated_twist", "m_knee_chest", "m_pigeon", "m_figure4"), "腰髋"),
        StretchRecipe("r_ham_8", "腿后延展", "hamstring", 8, listOf("m_ham_standing", "m_ham_seated", "m_calf", "m_legs_up"), "腿后"),
        StretchRecipe("r_desk_8", "久坐解乏", "desk", 8, listOf("m_neck_lat", "m_wrist", "m_cat_cow", "m_hip_flexor", "m_side_bend"), "全身"),
        StretchRecipe("r_bed_8", "睡前慢松", "bedtime", 8, listOf("m_child", "m_knee_chest", "m_figure4", "m_ham_seated", "m_neck_lat"), "全身"),
        StretchRecipe("r_full_12", "全身恢复", "full", 12, listOf("m_cat_cow", "m_door_pec", "m_pigeon", "m_ham_standing", "m_seated_twist", "m_child"), "全身"),
    )

    fun move(id: String): StretchMove? = moves.find { it.id == id }
    fun allMoves(): List<StretchMove> = moves

    fun recipe(id: String): StretchRecipe? = recipes.find { it.id == id }
    fun allRecipes(): List<StretchRecipe> = recipes

    /**
     * Matches scene and minutes exactly, so neck_shoulder with 8 returns only r_neck_8, and an
     * unlisted pair returns an empty list.
     */
    fun recipesForScene(scene: String, minutes: Int): List<StretchRecipe> =
        recipes.filter { it.scene == scene && it.minutes == minutes }

    /** 方案预估总秒数（含换侧与动作间切换） */
    fun estimatedSeconds(recipe: StretchRecipe): Int {
        // For r_neck_5, neck_lat adds 3+50+4+8=65 and trap adds 3+60+4+8=75. door_pec is the last
        // move and adds 3+70+4=77, for a total of 217.
        var total = 0
        recipe.moveIds.forEachIndexed { index, id ->
            val m = move(id) ?: return@forEachIndexed
            total += 3 + m.holdSec * m.sides
            if (m.sides > 1) total += 4
            // The 8-second gap is added after every position in moveIds except the last.
            if (index < recipe.moveIds.lastIndex) total += 8
        }
        return total
    }

    /**
     * Ceiling division by 60, so 217 seconds gives (217+59)/60 = 4 minutes.
     */
    fun estimatedMinutes(recipe: StretchRecipe): Int =
        (estimatedSeconds(recipe) + 59) / 60
}
