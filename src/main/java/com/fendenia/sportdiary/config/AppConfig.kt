/*
 * Holds compile-time constants: the app and package names, the splash countdown in seconds, the
 * info and agreement page URLs, and a contact email. Being const val, each value is inlined
 * wherever it is used.
 */
package com.fendenia.sportdiary.config

/** 全局常量：供应用各处引用 */
object AppConfig {
    /** 应用名称 */
    const val APP_NAME = "恒步体能训练册"

    /** 应用包名 */
    const val PACKAGE_NAME = "com.hengbu.tinengsportkit"

    /** 开屏倒计时秒数 */
    const val SPLASH_COUNTDOWN_SECONDS = 3

    // ---- 关于我们 / 协议链接 ----
    const val ABOUT_US_URL = "https://api.app-host.example/about"
    const val USER_AGREEMENT_URL = "https://api.app-host.example/agreement/YOUR_APP_ID/user"
    const val PRIVACY_POLICY_URL = "https://api.app-host.example/agreement/YOUR_APP_ID/privacy"
    const val BUSINESS_COOPERATION_URL = "https://api.app-host.example/business"
    /** 联系我们使用的邮箱 */
    const val CONTACT_EMAIL = ""
}
