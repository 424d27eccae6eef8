/*
 * Room data-access interface for the local stations table, which serves as cache, play history and
 * favorites at once. Inserts replace any row with a clashing key. History is the rows with a
 * positive lastPlayTime, newest first, and favorites are the rows flagged isAddedToFav.
 */
package com.zennenor.radiolibiya.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.util.Date

@Dao
interface StationDao {
    // insertion

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stations: List<StationData>)
    fun insertAll(stations: StationData) {}

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addStation(station: StationData)

    // query
    @Query("SELECT * from stations")
    fun getAll(): List<StationData>

    /**
     * The name is wrapped in % wildcards, so any station whose name contains it matches. For
     * example, "fm" matches "Libya FM" because SQLite LIKE ignores ASCII case.
     */
    @Query("SELECT * FROM stations WHERE name LIKE '%' || :name || '%'")
    fun findAllByName(name: String): List<StationData>

    @Query("SELECT * FROM stations where uuid = :uuid")
    fun findByUuid(uuid: String): StationData?

    @Query("SELECT * FROM stations where lastPlayTime > 0 ORDER BY lastPlayTime desc")
    fun getHistoryList(): List<StationData>

    @Query("SELECT * FROM stations where isAddedToFav = 1 ORDER BY uuid desc")
    fun getAllFavorites(): List<StationData>

    @Query("UPDATE stations set lastPlayTime = :time where uuid = :uuid")
    fun setLastPlayTime(uuid: String, time: Date)


    @Delete
    fun delete(channel: StationData)

    @Query("DELETE FROM stations")
    fun removeAll()

    /**
     * Only the favorite flag is cleared, so the row stays in the table and keeps its play history.
     */
    @Query("UPDATE stations set isAddedToFav = 0 where uuid = :uuid")
    fun removeFromFavorites(uuid: String)


    @Update
    fun updateStation(channel: StationData)


}
