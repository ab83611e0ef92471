/*
 * Wraps a permission launcher registered when this object is constructed;
 * requestActivityRecognition starts the system request, and the granted flag is passed to
 * onResult.
 */
package com.fendenia.sportdiary.util

import android.Manifest
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * 运行时申请 ACTIVITY_RECOGNITION。须在 Activity 创建时（onCreate 之前）构造，以便注册结果回调。
 */
class SensorPermissionRequest(activity: ComponentActivity, private val onResult: (Boolean) -> Unit) {
    /**
     * Registration happens in the constructor because the result launcher must be registered while
     * the activity is still being created.
     */
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onResult(granted)
    }

    fun requestActivityRecognition(context: Context) {
        launcher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
    }
}
