/*
 * Persists stretch favorites, recents, finished sessions, the last finished recipe and a queue as
 * JSON strings under fixed MMKVStore keys. Each update reads the whole list, edits it in memory
 * and writes it back, keeping the newest entries first. addSession also writes the last-recipe key
 * and the recents list, which lastCompletedRecipeId and recents then read.
 */
package com.fendenia.sportdiary.data.yue

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fendenia.sportdiary.util.MMKVStore
import java.util.UUID

object StretchStore {
    private const val FAVS = "yue_stretch_favs_v1"
    private const val RECENTS = "yue_stretch_recents_v1"
    private const val SESSIONS = "yue_stretch_sessions_v1"
    private const val LAST_RECIPE = "yue_stretch_last_recipe_v1"
    private const val QUEUE = "yue_stretch_queue_v1"
    private val gson = Gson()

    fun newId(): String = UUID.randomUUID().toString()

    fun favorites(): List<String> {
        val type = object : TypeToken<List<String>>() {}.type
        // A null parse result becomes an empty list, never null.
        return gson.fromJson<List<String>>(MMKVStore.getString(FAVS, "[]"), type) ?: emptyList()
    }

    fun toggleFavorite(id: String) {
        val next = favorites().toMutableList()
        // New favorites go to the front, so take(30) drops the oldest; adding a 31st id drops the
        // one at index 30.
        if (next.contains(id)) next.remove(id) else next.add(0, id)
        MMKVStore.putString(FAVS, gson.toJson(next.take(30)))
    }

    fun isFavorite(id: String): Boolean = favorites().contains(id)

    fun addRecent(recipeId: String) {
        val next = recents().toMutableList()
        // Removing first keeps each id once, so re-adding an existing id just moves it to the
        // front.
        next.remove(recipeId)
        next.add(0, recipeId)
        MMKVStore.putString(RECENTS, gson.toJson(next.take(10)))
    }

    fun recents(): List<String> {
        val type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson<List<String>>(MMKVStore.getString(RECENTS, "[]"), type) ?: emptyList()
    }

    fun sessions(): List<StretchSession> {
        val type = object : TypeToken<List<StretchSession>>() {}.type
        return gson.fromJson<List<StretchSession>>(MMKVStore.getString(SESSIONS, "[]"), type) ?: emptyList()
    }

    fun addSession(session: StretchSession) {
        // Sessions are prepended and never trimmed, so firstOrNull gives the newest.
        MMKVStore.putString(SESSIONS, gson.toJson(listOf(session) + sessions()))
        MMKVStore.putString(LAST_RECIPE, session.recipeId)
        addRecent(session.recipeId)
    }

    fun lastCompletedRecipeId(): String? {
        val explicit = MMKVStore.getString(LAST_RECIPE, "")
        // A blank stored id, as clearSessions leaves, falls back to the newest session's recipe,
        // or null when there are none.
        return if (explicit.isBlank()) sessions().firstOrNull()?.recipeId else explicit
    }

    fun clearSessions() {
        MMKVStore.putString(SESSIONS, "[]")
        MMKVStore.putString(LAST_RECIPE, "")
    }

    fun clearAll() {
        clearSessions()
        MMKVStore.putString(FAVS, "[]")
        MMKVStore.putString(RECENTS, "[]")
        MMKVStore.putString(QUEUE, "[]")
    }

    /* ============= 队列 ============= */

    fun queue(): List<StretchQueueItem> {
        val type = object : TypeToken<List<StretchQueueItem>>() {}.type
        return gson.fromJson<List<StretchQueueItem>>(MMKVStore.getString(QUEUE, "[]"), type) ?: emptyList()
    }

    fun setQueue(items: List<StretchQueueItem>) {
        MMKVStore.putString(QUEUE, gson.toJson(items.take(12)))
    }

    fun addToQueue(item: StretchQueueItem) {
        // Same-slug entries are replaced only when the new slug is non-null, so null slugs never
        // dedupe; with 12 queued, adding one drops the last.
        setQueue(listOf(item) + queue().filterNot { it.slug == item.slug && item.slug != null })
    }
}
