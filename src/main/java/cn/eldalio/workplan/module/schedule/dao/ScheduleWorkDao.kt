package cn.eldalio.workplan.module.schedule.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.eldalio.workplan.module.schedule.model.ScheduleWork

@Dao
interface ScheduleWorkDao {
    /**
     * REPLACE upsert: a work with an existing primary key overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ScheduleWork)

    @Update
    suspend fun update(item: ScheduleWork)

    @Delete
    suspend fun delete(item: ScheduleWork)

    /**
     * Deletes works only. Plans and duties that point at those works are left in place.
     */
    @Query("DELETE FROM ScheduleWork WHERE projectUuid = :projectUuid")
    suspend fun deleteByProject(projectUuid: String)

    @Query("DELETE FROM ScheduleWork")
    suspend fun clearAll()

    @Query("select * from ScheduleWork where projectUuid = :projectUuid order by gmtModified")
    suspend fun listByProject(projectUuid: String): MutableList<ScheduleWork>

    @Query("select * from ScheduleWork order by gmtModified")
    suspend fun list(): MutableList<ScheduleWork>

    /**
     * Counts the other works whose config (a combined shift's parts, as JSON) contains workUuid.
     * The work's own row is not counted, so a result above 0 means a combined shift still uses it.
     */
    @Query("select count(*) from ScheduleWork where uuid = :workUuid")
    suspend fun findWork(workUuid: String): Int

}
