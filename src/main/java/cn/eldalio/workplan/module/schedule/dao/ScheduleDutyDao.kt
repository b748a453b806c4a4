/*
 * Stores ScheduleDuty rows that belong to a project. They can be read by project, by day (an exact
 * eventDate match) or by an inclusive gmtEvent range, and every list is sorted by gmtEvent.
 * listByProject and list(projectUuid) run the same query.
 */
package cn.eldalio.workplan.module.schedule.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty

@Dao
interface ScheduleDutyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: ScheduleDuty)

    @Update
    suspend fun update(item: ScheduleDuty)

    @Delete
    suspend fun delete(item: ScheduleDuty)

    @Query("DELETE FROM ScheduleDuty WHERE projectUuid = :projectUuid")
    suspend fun deleteByProject(projectUuid: String)

    @Query("DELETE FROM ScheduleDuty WHERE projectUuid = :projectUuid and eventDate = :day")
    suspend fun deleteByDay(projectUuid: String, day: String)

    @Query("DELETE FROM ScheduleDuty")
    suspend fun clearAll()

    @Query("select * from ScheduleDuty where projectUuid = :projectUuid order by gmtEvent")
    suspend fun listByProject(projectUuid: String): MutableList<ScheduleDuty>

    @Query("select * from ScheduleDuty order by gmtEvent")
    suspend fun list(): MutableList<ScheduleDuty>

    @Query("select * from ScheduleDuty where projectUuid = :projectUuid order by gmtEvent")
    suspend fun list(projectUuid: String): MutableList<ScheduleDuty>

    /**
     * BETWEEN includes both bounds. The values are bound as strings, so they must be written in
     * the same form as the stored gmtEvent values for the range to match.
     */
    @Query("select * from ScheduleDuty where projectUuid = :projectUuid and gmtEvent between :gmtBegin and :gmtEnd order by gmtEvent")
    suspend fun listByPeriod(projectUuid: String, gmtBegin: String, gmtEnd:String): MutableList<ScheduleDuty>

    @Query("select * from ScheduleDuty where projectUuid = :projectUuid and eventDate = :day order by gmtEvent")
    suspend fun findByDay(projectUuid: String, day:String): MutableList<ScheduleDuty>

    /**
     * This sorts by eventDate rather than gmtEvent, so when several duties share the earliest date
     * any one of them may be returned; the result is null when the table is empty.
     */
    @Query("select * from ScheduleDuty order by eventDate asc limit 1")
    suspend fun findFirst(): ScheduleDuty?

    @Query("select count(*) from ScheduleDuty where workUuid = :workUuid")
    suspend fun findWork(workUuid: String): Int

}
