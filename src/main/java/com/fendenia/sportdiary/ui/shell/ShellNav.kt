package com.fendenia.sportdiary.ui.shell

/** Static handoff values shared across the shell. */
object ShellNav {
    /**
     * Process-wide mutable fields; each keeps its value until reassigned.
     */
    var slug: String? = null
    var name: String? = null
    var source: String = "manual"
    var goFeel: Boolean = false
    var prefillRegions: Map<String, Int>? = null
    var prefillStretchSessionId: String? = null
}
