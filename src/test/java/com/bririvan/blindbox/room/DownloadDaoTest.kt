package com.bririvan.blindbox.room

import com.bririvan.blindbox.room.entity.Download
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The download table AppUpgradeActivity keeps: one record per URL, a new download of the same URL replaces it. */
@RunWith(RobolectricTestRunner::class)
class DownloadDaoTest {

    @Test
    fun sameUrlReplacesTheRecord() {
        val dao = AppDataBase.instance.downloadDao
        dao.clear()
        dao.insert(Download("http://h/a.apk", "a", "upgrade", 1L, "/p/a.apk", "m1", 2))
        dao.insert(Download("http://h/a.apk", "a", "upgrade", 7L, "/p/a.apk", "m2", 8))
        assertEquals(1, dao.getAll().size)
        assertEquals(7L, dao.getByUrl("http://h/a.apk")!!.downloadId)
        assertNull(dao.getByUrl("http://h/b.apk"))
    }
}
