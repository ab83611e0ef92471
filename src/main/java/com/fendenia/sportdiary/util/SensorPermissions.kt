/*
 * Reports whether step counting may read activity data.
 */
package com.fendenia.sportdiary.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** 传感器相关权限：计步需要 ACTIVITY_RECOGNITION（Android 10 起为运行时权限） */
object SensorPermissions {
    /**
     * Below API 29 (Q) the permission is granted at install, so true is returned without checking.
     */
    fun hasActivityRecognition(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) ==
            PackageManager.PERMISSION_GRANTED
}
