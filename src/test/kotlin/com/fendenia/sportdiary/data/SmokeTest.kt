package com.fendenia.sportdiary.data

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test fun runs() {
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication())
        com.fendenia.sportdiary.util.MMKVStore.putInt("a", 3)
        assertEquals(3, com.fendenia.sportdiary.util.MMKVStore.getInt("a", 0))
    }
}
