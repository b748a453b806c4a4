/*
 * Reads and writes ScheduleAlarm rows, either all of them or those of one project, and lists them
 * in ascending gmtModified order.
 */
package cn.eldalio.workplan.module.schedule.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm

@Dao
interface ScheduleAlarmDao {
    /**
     * With REPLACE, inserting a row whose primary key already exists deletes the old row and
     * writes the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ScheduleAlarm)

    @Update
    suspend fun update(item: ScheduleAlarm)

    @Delete
    suspend fun delete(item: ScheduleAlarm)

    @Query("DELETE FROM ScheduleAlarm WHERE projectUuid = :projectUuid")
    suspend fun deleteByProject(projectUuid: String)

    @Query("DELETE FROM ScheduleAlarm")
    suspend fun clearAll()

    @Query("select * from ScheduleAlarm where projectUuid = :projectUuid order by gmtModified")
    suspend fun listByProject(projectUuid: String): MutableList<ScheduleAlarm>

    @Query("select * from ScheduleAlarm order by gmtModified")
    suspend fun list(): MutableList<ScheduleAlarm>
}
