/*
 * Checks each schedule DAO on the database built by ScheduleModule.provideAppDatabase: ordering by
 * ordinal, update and delete by uuid, bulk deletes by project or day, and findWork counts. The
 * findWork counts show whether a shift is referenced by a combined shift, a plan or a duty. Every
 * DAO comes from the module's provider functions on one database per test instance. The config DAO
 * is reached through provideDao5.
 */
package cn.eldalio.workplan.module.schedule

import androidx.test.core.app.ApplicationProvider
import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm
import cn.eldalio.workplan.module.schedule.model.ScheduleConfig
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Each DAO as its callers use it, taken from ScheduleModule's provider functions as Dagger calls them.
@RunWith(RobolectricTestRunner::class)
class ScheduleDaoTest {
    /**
     * The field initializer runs for each test instance, so every test starts on its own database.
     */
    private val db = ScheduleModule.provideAppDatabase(ApplicationProvider.getApplicationContext())

    @Test
    fun projectsListInOrdinalOrder() = runBlocking {
        val dao = ScheduleModule.provideScheduleProjectDao(db)
        dao.insert(ScheduleProject(uuid = "p1", name = "A", ordinal = 5))
        // An ordinal of -95 sorts before 5, so listing is ascending by ordinal and not by
        // insertion.
        dao.insert(ScheduleProject(uuid = "p2", name = "B", ordinal = -95))
        // update matches on uuid and replaces the name.
        dao.update(ScheduleProject(uuid = "p1", name = "A2", ordinal = 5))
        assertEquals(listOf("B", "A2"), dao.list().map { it.name })
        // Only the uuid is set; deleting matches the row by it.
        dao.delete(ScheduleProject(uuid = "p2"))
        assertEquals(listOf("p1"), dao.list().map { it.uuid })
        dao.clearAll()
        assertEquals(0, dao.list().size)
    }

    @Test
    fun worksAndTheShiftInUseRule() = runBlocking {
        val dao = ScheduleModule.provideScheduleWorkDao(db)
        // Ordinal 101 against the night shift's 100 puts this shift second in listByProject.
        val day = ScheduleWork(uuid = "w1", name = "白班", projectUuid = "p", ordinal = 101, gmtBegin = "08:00", gmtEnd = "17:00")
        dao.insert(day)
        dao.insert(ScheduleWork(uuid = "w2", name = "夜班", projectUuid = "p", ordinal = 100))
        dao.insert(ScheduleWork(uuid = "w3", name = "其他", projectUuid = "q"))
        assertEquals(listOf("夜班", "白班"), dao.listByProject("p").map { it.name })
        assertEquals("17:00", dao.listByProject("p")[1].gmtEnd)
        // a shift is not counted as used by itself, only by a combined shift holding it
        assertEquals(0, dao.findWork("w1"))
        // The combined shift keeps its members as JSON in config; findWork finds w1 inside that
        // JSON.
        dao.insert(ScheduleWork(uuid = "c1", name = "白+夜", projectUuid = "p", complex = true, config = JSON.toJSONString(listOf(day))))
        assertEquals(1, dao.findWork("w1"))
        dao.update(day.copy(name = "早班"))
        assertEquals("早班", dao.list().first { it.uuid == "w1" }.name)
        // After w1 and project q's w3 are removed, only c1 and w2 remain in list().
        dao.delete(day)
        dao.deleteByProject("q")
        assertEquals(listOf("c1", "w2"), dao.list().map { it.uuid })
    }

    @Test
    fun plansAndTheShiftInUseRule() = runBlocking {
        val dao = ScheduleModule.provideSchedulePlanDao(db)
        // A plan's config holds its shifts as a JSON list; findWork counts the plans whose config
        // contains the uuid.
        val config = JSON.toJSONString(listOf(ScheduleWork(uuid = "w1"), ScheduleWork(uuid = "w2")))
        dao.insert(SchedulePlan(uuid = "r1", name = "两班倒", projectUuid = "p", config = config, ordinal = 2))
        dao.insert(SchedulePlan(uuid = "r2", name = "三班倒", projectUuid = "p", ordinal = 1))
        assertEquals(listOf("三班倒", "两班倒"), dao.listByProject("p").map { it.name })
        // w2 appears in one plan's config, and w9 appears in none.
        assertEquals(1, dao.findWork("w2"))
        assertEquals(0, dao.findWork("w9"))
        dao.delete(SchedulePlan(uuid = "r1"))
        // Deleting r1 by uuid alone removes the only reference to w2.
        assertEquals(0, dao.findWork("w2"))
        dao.deleteByProject("p")
        assertEquals(0, dao.list().size)
    }

    @Test
    fun dutiesByDayAndPeriod() = runBlocking {
        val dao = ScheduleModule.provideScheduleDutyDao(db)
        dao.insert(ScheduleDuty(uuid = "d1", day = "2026-12-01", workUuid = "w1", projectUuid = "p"))
        // d2 uses w1 as its second shift, so findWork counts both fields: w1 first in d1 and
        // second in d2 gives 2.
        dao.insert(ScheduleDuty(uuid = "d2", day = "2026-12-02", workUuid = "w2", secondWorkUuid = "w1", projectUuid = "p"))
        dao.insert(ScheduleDuty(uuid = "d3", day = "2027-01-01", workUuid = "w2", projectUuid = "p"))
        // d1 lies on the start bound and is still returned, so the lower bound is inclusive; d3 in
        // the following month is excluded.
        assertEquals(listOf("d1", "d2"), dao.listByPeriod("p", "2026-12-01", "2026-12-31").map { it.uuid })
        assertEquals("w2", dao.findByDay("p", "2026-12-02")[0].workUuid)
        assertEquals(2, dao.findWork("w1"))
        // deleteByDay removes d1; findFirst then returns d2 out of the remaining d2 and d3.
        dao.deleteByDay("p", "2026-12-01")
        assertEquals(0, dao.findByDay("p", "2026-12-01").size)
        assertEquals("d2", dao.findFirst()?.uuid)
    }

    @Test
    fun alarmsAndConfig() = runBlocking {
        val dao = ScheduleModule.provideScheduleAlarmDao(db)
        dao.insert(ScheduleAlarm(uuid = "a1", workUuid = "w1", projectUuid = "p", notifyTime = "07:00", opened = true))
        // update replaces the row with the same uuid, changing both the time and the opened flag.
        dao.update(ScheduleAlarm(uuid = "a1", workUuid = "w1", projectUuid = "p", notifyTime = "06:30", opened = false))
        assertEquals("06:30", dao.listByProject("p")[0].notifyTime)
        dao.deleteByProject("p")
        assertEquals(0, dao.list().size)

        val configDao = ScheduleModule.provideDao5(db)
        // Before any set, get already returns a config whose beginDay is "monday".
        assertEquals("monday", configDao.get().beginDay)
        // set stores a modified copy, and get reads that value back.
        configDao.set(configDao.get().copy(beginDay = "sunday"))
        assertEquals("sunday", configDao.get().beginDay)
    }
}
