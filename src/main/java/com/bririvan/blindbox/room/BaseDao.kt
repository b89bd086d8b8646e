/*
 * Defines the generic Room insert and delete operations that each entity DAO inherits, such as
 * DownloadDao. Every insert comes in a REPLACE form and an IGNORE form.
 */
package com.bririvan.blindbox.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface BaseDao<T> {

    /**
     * REPLACE overwrites the row whose primary key matches and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(element: T): Long

    /**
     * IGNORE leaves an existing row with the same key untouched and returns -1 instead of a row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnore(element: T): Long


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<T>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnore(list: List<T>)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSome(vararg list: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSomeOrIgnore(vararg list: T)

    /**
     * Room deletes by primary key, so only the key fields of the passed objects matter.
     */
    @Delete
    fun delete(elements: List<T>)

    @Delete
    fun delete(vararg elements: T)

}
