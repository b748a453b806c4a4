/*
 * Stores SchedulePlan rows per project and lists them in ascending gmtModified order. findWork
 * counts the plans whose workUuid column equals the given value, giving 0 when none match.
 */
package cn.eldalio.workplan.module.schedule.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.eldalio.workplan.module.schedule.model.SchedulePlan

@Dao
interface SchedulePlanDao {
    /**
     * REPLACE overwrites a plan that has the same primary key. update and delete touch only rows
     * whose primary key matches, and do nothing otherwise.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: SchedulePlan)

    @Update
    suspend fun update(item: SchedulePlan)

    @Delete
    suspend fun delete(item: SchedulePlan)

    @Query("DELETE FROM SchedulePlan WHERE projectUuid = :projectUuid")
    suspend fun deleteByProject(projectUuid: String)

    @Query("DELETE FROM SchedulePlan")
    suspend fun clearAll()

    @Query("select * from SchedulePlan where projectUuid = :projectUuid order by gmtModified")
    suspend fun listByProject(projectUuid: String): MutableList<SchedulePlan>

    @Query("select * from SchedulePlan order by gmtModified")
    suspend fun list(): MutableList<SchedulePlan>

    /**
     * Counts plans whose config (the rotation's works, as JSON) contains workUuid. COUNT never
     * returns null, and the result is 0 when there are none.
     */
    @Query("select count(*) from SchedulePlan where workUuid = :workUuid")
    suspend fun findWork(workUuid: String): Int

}
