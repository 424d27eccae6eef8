/*
 * Exercises the storage layer with no screen: Room's station DAO, the Date and List converters,
 * StationUtil's description, the shared preference helper and StationData's Parcelable form.
 * station builds a row whose url is made from its uuid and whose tags are in mixed case, so the
 * description test can check how tags are formatted. AppTest's tearDown closes the database and
 * drops its instance after each test, so every test starts with an empty table.
 */
package com.zennenor.radiolibiya

import android.os.Parcel
import com.zennenor.radiolibiya.data.db.AppDatabase
import com.zennenor.radiolibiya.data.db.DateConverter
import com.zennenor.radiolibiya.data.db.ListConverter
import com.zennenor.radiolibiya.data.db.StationData
import com.zennenor.radiolibiya.util.StationUtil
import com.zennenor.radiolibiya.util.getSharedPrefInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The station table and the helpers the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class StorageTest : AppTest() {

    private fun station(uuid: String, name: String) = StationData().apply {
        this.uuid = uuid
        this.name = name
        url = "http://127.0.0.1/$uuid"
        tags = "news,TALK"
    }

    @Test
    fun daoCallsNoScreenMakesWorkOnTheTable() {
        val dao = AppDatabase.getInstance(app).stationDao()
        dao.addStation(station("1", "Tripoli Voice"))
        dao.addStation(station("2", "Benghazi Music"))
        dao.addStation(station("3", "Misrata Music"))
        assertEquals(3, dao.getAll().size)
        // "music" matches "Benghazi Music" and "Misrata Music", so the name search ignores case
        // and matches part of a name; the uuids are sorted because no order is promised.
        assertEquals(listOf("2", "3"), dao.findAllByName("music").map { it.uuid }.sorted())

        // The row is read back by its new full name, so the test also shows that the update
        // changed the name, not only the votes.
        dao.updateStation(dao.findByUuid("1")!!.apply { name = "Tripoli News"; votes = 7 })
        assertEquals(7, dao.findAllByName("Tripoli News").single().votes)

        // This object shares only uuid 2 with the stored row; its removal shows that delete
        // matches rows by uuid.
        dao.delete(station("2", "ignored"))
        assertNull(dao.findByUuid("2"))
        dao.removeAll()
        assertTrue(dao.getAll().isEmpty())
    }

    @Test
    fun datesRoundTripAsTextInTimeOrder() {
        // Dates of 999999999 ms and 1700000000123 ms: plain millisecond text would sort them
        // backwards, since "9" comes after "1", so the converter's text must keep them in time
        // order.
        val earlier = Date(999_999_999L)
        val later = Date(1_700_000_000_123L)
        assertEquals(earlier, DateConverter.revertDate(DateConverter.converterDate(earlier)))
        assertTrue(DateConverter.converterDate(earlier) < DateConverter.converterDate(later))
        assertNull(DateConverter.converterDate(null))
        assertNull(DateConverter.revertDate(null))
    }

    @Test
    fun helpers() {
        // "news,TALK" becomes "News, Talk": each tag gets a capital first letter and lower case
        // after it, and tags are joined by a comma and a space; blank tags or a null station give
        // "".
        assertEquals("News, Talk", StationUtil.getStationDescription(station("1", "a")))
        assertEquals("", StationUtil.getStationDescription(station("1", "a").apply { tags = "  " }))
        assertEquals("", StationUtil.getStationDescription(null))

        val prefs = getSharedPrefInstance()
        prefs.setValue("selected_language", "ar")
        prefs.setValue("showswipe", true)
        assertEquals("ar", prefs.getStringValue("selected_language"))
        prefs.setValue("selected_language", null)
        // After null is stored the getter gives "", not null.
        assertEquals("", prefs.getStringValue("selected_language"))
        assertEquals("fr", prefs.getStringValue("missing", "fr"))
        assertTrue(prefs.getBooleanValue("showswipe"))

        // "b,c" holds a comma, so the round trip shows the converter does not split the stored
        // text on every comma.
        val list = arrayListOf("a", "b,c")
        assertEquals(list, ListConverter.revert(ListConverter.converter(list)))

        val parcel = Parcel.obtain()
        station("9", "Sabha").apply { clickCount = 4; isFavorite = true; lastPlayTime = Date() }.writeToParcel(parcel, 0)
        // The parcel must be rewound to its start before it is read back.
        parcel.setDataPosition(0)
        val copy = StationData.CREATOR.createFromParcel(parcel)
        assertEquals(listOf("9", "Sabha", "http://127.0.0.1/9", "news,TALK"), listOf(copy.uuid, copy.name, copy.url, copy.tags))
        assertEquals(4, copy.clickCount)
        assertTrue(copy.isFavorite)
        // clickCount and isFavorite survive the parcel, but lastPlayTime comes back null even
        // though it was set.
        assertNull(copy.lastPlayTime)
    }
}
