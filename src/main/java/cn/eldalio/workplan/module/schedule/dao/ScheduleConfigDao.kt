/*
 * Keeps a single settings row: set overwrites it via REPLACE, and realGet reads at most one row,
 * returning null when the table is empty.
 */
package cn.eldalio.workplan.module.schedule.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.eldalio.workplan.module.schedule.model.ScheduleConfig

@Dao
interface ScheduleConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun set(item: ScheduleConfig)

    @Query("DELETE FROM ScheduleConfig")
    suspend fun clearAll()

    @Query("select * from ScheduleConfig limit 1")
    suspend fun realGet(): ScheduleConfig?

    // Falls back to a default config when none is stored yet
    suspend fun get(): ScheduleConfig{
        // The default is returned but not stored, so it is saved only after set is called.
        return realGet() ?: ScheduleConfig()
    }

}
