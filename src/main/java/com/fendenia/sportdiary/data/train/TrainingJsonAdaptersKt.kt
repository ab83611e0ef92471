@file:JvmName("TrainingJsonAdaptersKt")

package com.fendenia.sportdiary.data.train

import com.google.gson.JsonObject

// ─── 容错读字段：字段缺失、为 null 或类型不对时返回 fallback ──────────────────

internal fun JsonObject.optLong(name: String, fallback: Long): Long =
    this[name]?.let {
        // An absent key gives null and reaches the outer fallback. An explicit JSON null is
        // handled here. A value that fails conversion is caught instead of aborting the whole
        // record.
        if (it.isJsonNull) fallback
        else try { it.asLong } catch (e: Exception) { fallback }
    } ?: fallback

/**
 * Same rule as optLong, applied to Int.
 */
internal fun JsonObject.optInt(name: String, fallback: Int): Int =
    this[name]?.let {
        if (it.isJsonNull) fallback
        else try { it.asInt } catch (e: Exception) { fallback }
    } ?: fallback

internal fun JsonObject.optDouble(name: String, fallback: Double): Double =
    this[name]?.let {
        if (it.isJsonNull) fallback
        else try { it.asDouble } catch (e: Exception) { fallback }
    } ?: fallback

internal fun JsonObject.optBoolean(name: String, fallback: Boolean): Boolean =
    this[name]?.let {
        if (it.isJsonNull) fallback
        else try { it.asBoolean } catch (e: Exception) { fallback }
    } ?: fallback

/**
 * Same rule, but a value that is not a JSON primitive fails asString and yields the fallback.
 */
internal fun JsonObject.optString(name: String, fallback: String): String =
    this[name]?.let {
        if (it.isJsonNull) fallback
        else try { it.asString } catch (e: Exception) { fallback }
    } ?: fallback
