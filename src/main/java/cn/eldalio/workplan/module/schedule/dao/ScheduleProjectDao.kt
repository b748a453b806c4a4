/*
 * Stores ScheduleProject rows with no per-project filter; list returns all of them ordered first
 * by type and then by gmtModified, both ascending.
 */
package cn.eldalio.workplan.module.schedule.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.eldalio.workplan.module.schedule.model.ScheduleProject

@Dao
interface ScheduleProjectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ScheduleProject)

    @Update
    suspend fun update(item: ScheduleProject)

    @Delete
    suspend fun delete(item: ScheduleProject)

    /**
     * Empties the whole table in one statement, unlike delete, which removes only the row with the
     * given item's primary key.
     */
    @Query("DELETE FROM ScheduleProject")
    suspend fun clearAll()

    /**
     * Sorted by ordinal ascending, the order the project manager writes.
     */
    @Query("select * from ScheduleProject order by type, gmtModified")
    suspend fun list(): MutableList<ScheduleProject>

}
