/*
 * Provides the app's single Room database, which holds only the download table and allows queries
 * on the main thread. It is built from BlindBoxApplication.INSTANCE, so it must not be touched
 * before that is set.
 */
package com.bririvan.blindbox.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.bririvan.blindbox.BlindBoxApplication
import com.bririvan.blindbox.room.dao.DownloadDao
import com.bririvan.blindbox.room.entity.Download

@Database(
    version = 1,
    entities = [Download::class],
    exportSchema = false,
)
abstract class AppDataBase : RoomDatabase() {

    /**
     * Kotlin initialises this object on first access, so the database file app.db is built once,
     * when AppDataBase.instance is first read.
     */
    private object Holder {
        val INSTANCE = Room.databaseBuilder(
            BlindBoxApplication.INSTANCE,
            AppDataBase::class.java,
            "app.db"
        ).allowMainThreadQueries().build()
    }

    companion object {
        val instance: AppDataBase = Holder.INSTANCE
    }

    abstract val downloadDao: DownloadDao

}
