/*
 * Stand-in for the API host's fitness routes (FitnessApi), part of the API host stand-in ApiHost.
 * It serves the small exercise set below: GET fitness/exercises (muscle, equipment and keyword
 * filters) and GET fitness/search (keyword), both paged by p (from 1) and n, in the {code,message,data}
 * envelope. Like the host, it answers only apps that name themselves in the X-Package-Name header,
 * which the app fills with AppConfig.PACKAGE_NAME.
 */
package apihost

import com.fendenia.sportdiary.config.AppConfig
import com.fendenia.sportdiary.net.api.FitEnvelope
import com.fendenia.sportdiary.net.api.FitExercise

object FitnessRoutes {

    /** Apps this host serves, by package name. */
    private val knownPackages = setOf(AppConfig.PACKAGE_NAME)

    // id, slug, name, nameZh, muscle, equipment, type
    private val exercises = """
        1|neck-stretch|Neck Side Stretch|颈侧拉伸|neck|none|stretch
        2|upper-trap-stretch|Upper Trapezius Stretch|斜方肌拉伸|neck|none|stretch
        3|doorway-chest-stretch|Doorway Chest Stretch|门框胸部拉伸|chest|doorway|stretch
        4|cross-body-shoulder-stretch|Cross-Body Shoulder Stretch|交叉臂肩部拉伸|shoulders|none|stretch
        5|band-pull-apart|Band Pull-Apart|弹力带开肩|shoulders|band|mobility
        6|cat-cow|Cat-Cow|猫牛式|back|mat|mobility
        7|thread-the-needle|Thread the Needle|穿针式|back|mat|mobility
        8|childs-pose|Child's Pose|婴儿式|back|mat|stretch
        9|foam-roll-thoracic|Thoracic Foam Roll|胸椎泡沫轴放松|back|foam_roller|mobility
        10|seated-twist|Seated Spinal Twist|坐姿脊柱扭转|lower_back|none|stretch
        11|knee-to-chest|Knee to Chest|抱膝贴胸|lower_back|mat|stretch
        12|pigeon-pose|Pigeon Pose|鸽子式|hips|mat|stretch
        13|figure-four-stretch|Figure Four Stretch|4 字拉伸|hips|chair|stretch
        14|hip-flexor-lunge|Kneeling Hip Flexor Stretch|跪姿髋屈肌拉伸|hips|mat|stretch
        15|standing-hamstring-stretch|Standing Hamstring Stretch|站姿腿后拉伸|hamstrings|none|stretch
        16|seated-forward-fold|Seated Forward Fold|坐姿体前屈|hamstrings|mat|stretch
        17|band-hamstring-stretch|Lying Band Hamstring Stretch|仰卧弹力带腿后拉伸|hamstrings|band|stretch
        18|wall-calf-stretch|Wall Calf Stretch|推墙小腿拉伸|calves|wall|stretch
        19|quad-stretch-standing|Standing Quad Stretch|站姿股四头肌拉伸|quadriceps|none|stretch
        20|foam-roll-quads|Quad Foam Roll|股四头肌泡沫轴放松|quadriceps|foam_roller|mobility
        21|wrist-flexor-stretch|Wrist Flexor Stretch|腕屈肌拉伸|forearms|none|stretch
        22|legs-up-the-wall|Legs Up the Wall|靠墙抬腿|hamstrings|wall|stretch
        23|side-bend-stretch|Standing Side Bend|站姿侧弯|core|none|stretch
        24|dead-bug|Dead Bug|死虫式|core|mat|strength
    """.trimIndent().lines().map { line ->
        val f = line.split('|')
        FitExercise(f[0].toInt(), f[1], f[2], f[3], f[4], f[5], f[6], null)
    }

    fun register() {
        ApiHost.route("GET", "fitness/exercises") { req, _ ->
            answer(req) { q ->
                exercises.filter { e ->
                    (q["muscle"].isNullOrBlank() || e.muscle == q["muscle"]) &&
                        (q["equipment"].isNullOrBlank() || e.equipment == q["equipment"]) &&
                        matches(e, q["keyword"])
                }
            }
        }
        ApiHost.route("GET", "fitness/search") { req, _ ->
            answer(req) { q -> exercises.filter { matches(it, q["keyword"]) } }
        }
    }

    /** A blank keyword matches all; otherwise it is looked for in either name, ignoring case. */
    private fun matches(e: FitExercise, keyword: String?): Boolean {
        val k = keyword?.trim().orEmpty()
        return k.isEmpty() || listOfNotNull(e.name, e.nameZh).any { it.contains(k, ignoreCase = true) }
    }

    private fun answer(req: ApiHost.Request, select: (Map<String, String>) -> List<FitExercise>): FitEnvelope<List<FitExercise>> {
        val pkg = req.headers["x-package-name"]
        if (pkg.isNullOrBlank()) return FitEnvelope(401, "missing X-Package-Name")
        if (pkg !in knownPackages) return FitEnvelope(403, "unknown app: $pkg")
        val page = req.query["p"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = req.query["n"]?.toIntOrNull()?.coerceIn(1, 50) ?: 20
        val all = select(req.query)
        return FitEnvelope(0, "ok", all.drop((page - 1) * size).take(size))
    }
}
