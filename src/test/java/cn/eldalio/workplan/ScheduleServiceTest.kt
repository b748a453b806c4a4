/*
 * Seeds one shift and two duties into the default project. It then checks that clearAll returns a
 * backup that writeAll restores, and that getWidgetDataModel steps months and carries remarks.
 */
package cn.eldalio.workplan

import cn.eldalio.workplan.module.schedule.model.ScheduleBackupData
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ScheduleService's backup and widget data on a real Room database. */
@RunWith(RobolectricTestRunner::class)
class ScheduleServiceTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own TestEnv.
     */
    private val env = TestEnv()
    private val service get() = env.scheduleService

    /**
     * tryInitProject runs first so the default project exists; only the second duty carries a
     * remark.
     */
    private fun seed() = runBlocking {
        service.tryInitProject()
        service.scheduleWorkDao.insert(ScheduleWork(uuid = "w1", name = "早班", projectUuid = "default", gmtBegin = "08:00", gmtEnd = "16:00"))
        service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d1", day = "2026-11-03", workUuid = "w1", projectUuid = "default"))
        service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d2", day = "2026-11-04", workUuid = "w1", projectUuid = "default", remark = "加班"))
    }

    @Test
    fun backupIsPreparedWipedAndWrittenBack() = runBlocking {
        seed()
        // clearAll hands back the backup taken before wiping, which is what writeAll restores
        // below.
        val backup = service.clearAll()
        assertTrue(service.isEmpty())
        assertTrue(backup.fileName.startsWith("2_") && backup.fileName.endsWith(".workplan.schedule"))
        service.writeAll(ScheduleBackupData.parse(backup.jsonStrContent))
        assertEquals(2, service.scheduleDutyDao.list().size)
        assertEquals(listOf(ScheduleProject(uuid = "default", name = "默认项目")).map { it.uuid }, service.scheduleProjectDao.list().map { it.uuid })
    }

    @Test
    fun widgetDataForAMonthWithDuties() = runBlocking {
        seed()
        // Offset 1 moves the given date to the same day one month later, and the model then holds
        // that month's duties and works.
        val data = service.getWidgetDataModel("2026-10-20", 1)
        assertEquals("2026-11-20", data.date)
        assertEquals(setOf("d1", "d2"), data.dutys.map { it.uuid }.toSet())
        assertEquals("早班", data.works.single().name)
        assertEquals("加班", data.fetchDutyRemark(cn.eldalio.workplan.util.parseDate("2026-11-04")))
        // monthInfos is a list of rows, flattened here before searching for day 30.
        assertTrue(data.monthInfos.flatten().any { it.day == "30" })
    }
}
