/*
 * Adds the Download table's own queries on top of the inherited insert and delete methods.
 */
package com.bririvan.blindbox.room.dao

import androidx.room.Dao
import androidx.room.Query
import com.bririvan.blindbox.room.BaseDao
import com.bririvan.blindbox.room.entity.Download

@Dao
interface DownloadDao : BaseDao<Download> {

    @Query("select * from download order by downloadId")
    fun getAll(): List<Download>

    /**
     * url is the primary key, so at most one row can match.
     */
    @Query("select * from download where url = :url limit 1")
    fun getByUrl(url: String): Download?

    @Query("delete from download")
    fun clear()

}
