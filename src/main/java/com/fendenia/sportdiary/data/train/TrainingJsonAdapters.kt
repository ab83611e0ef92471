/*
 * Builds a Gson whose readers for TrainingRecord and UserProfile accept missing, null or mistyped
 * fields instead of failing. Each registered deserializer reads every field through the opt*
 * extensions below, passing the value to use when a field can't be read.
 */
package com.fendenia.sportdiary.data.train

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * 训练数据的 Gson 工厂：反序列化时把缺失 / null / 类型不对的字段填上默认值。
 */
object TrainingJsonAdapters {

    fun createGson(): Gson =
        GsonBuilder()
            .registerTypeAdapter(TrainingRecord::class.java, TrainingRecordDeserializer)
            .registerTypeAdapter(UserProfile::class.java, UserProfileDeserializer)
            .create()

    // ─── TrainingRecord deserializer ─────────────────────────────────────────

    private object TrainingRecordDeserializer : JsonDeserializer<TrainingRecord> {

        // Every TrainingRecord argument is passed explicitly, so these fallbacks apply rather than
        // the constructor's defaults; e.g. {"floors":12} gives date 0, 12 floors, 0 s, mode
        // MODE_FREE, empty site, feel and note, checked true and id NO_ID.
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): TrainingRecord {
            // Throws if the element is not a JSON object, such as a bare number or array; only
            // fields inside an object get defaults.
            val obj = json.asJsonObject
            return TrainingRecord(
                dateEpochDay = obj.optLong("dateEpochDay", 0L),
                floors = obj.optInt("floors", 0),
                durationSeconds = obj.optLong("durationSeconds", 0L),
                mode = obj.optString("mode", TrainingCalculator.MODE_FREE),
                site = obj.optString("site", ""),
                feel = obj.optString("feel", ""),
                note = obj.optString("note", ""),
                checked = obj.optBoolean("checked", true),
                id = obj.optLong("id", TrainingRecord.NO_ID)
            )
        }
    }

    // ─── UserProfile deserializer ────────────────────────────────────────────

    private object UserProfileDeserializer : JsonDeserializer<UserProfile> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): UserProfile {
            val obj = json.asJsonObject
            // Any profile field that can't be read takes the matching UserProfile default
            // constant.
            return UserProfile(
                weightKg = obj.optDouble("weightKg", UserProfile.DEFAULT_WEIGHT_KG),
                stepsPerFloor = obj.optInt("stepsPerFloor", UserProfile.DEFAULT_STEPS_PER_FLOOR),
                floorHeightM = obj.optDouble("floorHeightM", UserProfile.DEFAULT_FLOOR_HEIGHT_M),
                weeklyGoalFloors = obj.optInt("weeklyGoalFloors", UserProfile.DEFAULT_WEEKLY_GOAL_FLOORS),
            )
        }
    }
}

// ─── 容错读字段：字段缺失、为 null 或类型不对时返回 fallback ──────────────────

internal fun JsonObject.optLong(name: String, fallback: Long): Long =
    this[name]?.let {
        // The elvis branch runs only when the field is absent, because the let block always yields
        // a value; a non-numeric string such as "abc" throws inside and also yields the fallback.
        if (it.isJsonNull) fallback
        else try { it.asLong } catch (e: Exception) { fallback }
    } ?: fallback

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
        // A string primitive is parsed rather than rejected, so "yes" reads false, not the
        // fallback.
        if (it.isJsonNull) fallback
        else try { it.asBoolean } catch (e: Exception) { fallback }
    } ?: fallback

internal fun JsonObject.optString(name: String, fallback: String): String =
    this[name]?.let {
        // Numbers and booleans come back as their text, e.g. 5 becomes "5", rather than the
        // fallback.
        if (it.isJsonNull) fallback
        else try { it.asString } catch (e: Exception) { fallback }
    } ?: fallback
