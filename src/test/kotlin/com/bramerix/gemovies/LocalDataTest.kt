/*
 * Checks the app's Room DAOs against a fresh in-memory database. One test writes active sessions
 * twice and reads the list back; the other writes twelve searches and checks the capped
 * newest-first flow, delete by id and the uncapped list. JUnit builds a new instance per test
 * method, so each test gets its own database, which close releases afterwards.
 */
package com.bramerix.gemovies

import androidx.room.Room
import com.bramerix.gemovies.core.db.GemDB
import com.bramerix.gemovies.data.main.model.local.entity.ActiveSessionEntity
import com.bramerix.gemovies.data.main.model.local.entity.SearchHistoryEntity
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Room database as GemDB_Impl builds it: sessions upsert, history order and delete. */
@RunWith(RobolectricTestRunner::class)
class LocalDataTest {
    /**
     * allowMainThreadQueries lets the DAO calls inside runBlocking run on the test thread. Being
     * in memory, nothing outlives the instance.
     */
    private val db = Room.inMemoryDatabaseBuilder(AppRun.app, GemDB::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun sessionsUpsertByTokenAndListByStatus() = runBlocking {
        val sessions = db.profileDao()
        sessions.insertActiveSessionList(listOf(
            ActiveSessionEntity("a", "Phone", true, "b-active", 1),
            ActiveSessionEntity("b", "Tv", false, "a-active", 2)
        ))
        // The same token again replaces the stored row instead of being dropped.
        sessions.insertActiveSessionList(listOf(ActiveSessionEntity("a", "Tablet", true, "c-expired", 1)))
        // first() takes the flow's current snapshot and stops collecting.
        val stored = sessions.getActiveSessionList().first()
        // The order follows status, not insertion: after the replace, token b has "a-active" and
        // token a has "c-expired", so b comes first.
        assertEquals(listOf("b" to "a-active", "a" to "c-expired"), stored.map { it.token to it.status })
        // The whole row was replaced, device name included, not just its status.
        assertEquals("Tablet", stored.last().deviceName)
    }

    @Test
    fun historyListsNewestFirstUpToTheLimitAndDeletesById() = runBlocking {
        val history = db.searchDao()
        val start = LocalDateTime.of(2026, 12, 1, 10, 0)
        // Each entry is a minute later than the one before, so q12 is the newest.
        for (i in 1..12) history.upsertText(SearchHistoryEntity(text = "q$i", date = start.plusMinutes(i.toLong())))
        val newest = history.getFlowHistoryList().first()
        // The flow holds ten rows, q12 down to q3; q1 and q2 are only left out, as the count of
        // eleven below shows.
        assertEquals((12 downTo 3).map { "q$it" }, newest.map { it.text })
        history.deleteHistoryItem(newest.first().id)
        // With q12 deleted by its id, q11 heads the uncapped list.
        assertEquals("q11", history.getHistoryList().first().text)
        assertEquals(11, history.getHistoryList().size)
    }
}
