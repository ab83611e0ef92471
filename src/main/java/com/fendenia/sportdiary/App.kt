/*
 * Application subclass whose onCreate calls super, initializes MMKV with this context, applies the
 * AppPrefs night mode, then initializes NetworkManager with debug set to true.
 */
package com.fendenia.sportdiary

import android.app.Application
import com.tencent.mmkv.MMKV
import com.fendenia.sportdiary.net.http.NetworkManager
import com.fendenia.sportdiary.util.AppPrefs

/** Application：初始化 MMKV、网络层，并恢复上次选择的亮/暗外观 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        AppPrefs.applyNightMode() // 进程重建后立即按保存的外观生效
        // 初始化网络层，第二个参数取默认值
        NetworkManager.init(this, debug = true)
    }
}
