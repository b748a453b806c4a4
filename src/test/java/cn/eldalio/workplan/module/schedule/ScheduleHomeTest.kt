/*
 * Runs the home tab's jobs through its view models over a real Room database and the shared
 * TestEnv repository: marking duties, applying a rotation, remarks, holidays, projects, tip flags
 * and calendar settings. home() builds a ScheduleService over this test's database, seeds two
 * shifts, waits for the loaded state and moves to a fixed day. Every action is then followed by
 * await, which keeps advancing the main looper until the view model's state, or the DAO, shows the
 * result. A separate repository can be passed in, so a test can check what a fresh repository
 * reads back from storage.
 */
package cn.eldalio.workplan.module.schedule

import android.os.Looper
import cn.eldalio.workplan.TestEnv
import cn.eldalio.workplan.hilt.AppModule_ProvideSchedulePhotoApiFactory
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.service.PhotoImportService_Factory
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.module.schedule.vm.ScheduleConfigViewModel_Factory
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel_Factory
import cn.eldalio.workplan.module.schedule.vm.ScheduleProjectViewModel_Factory
import cn.eldalio.workplan.util.parseDate
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The home tab's jobs through its view models, built as their checked-in factories build them,
// over the real Room database, the repository and the stand-in server.
@RunWith(RobolectricTestRunner::class)
class ScheduleHomeTest {
    private val env = TestEnv()
    /**
     * A database of this test's own, built through ScheduleModule, shared by every service this
     * test creates.
     */
    private val db = ScheduleModule.provideAppDatabase(env.context)
    private val dutyDao = ScheduleModule.provideScheduleDutyDao(db)
    private val day = parseDate("2026-03-10")

    /**
     * The service is assembled by hand so a test can pass another repository, as the tip test does
     * with newRepository.
     */
    private fun service(repo: BaseRepository = env.repository) = ScheduleService(
        repo, ScheduleModule.provideScheduleProjectDao(db), dutyDao, ScheduleModule.provideScheduleWorkDao(db),
        ScheduleModule.provideSchedulePlanDao(db), ScheduleModule.provideScheduleAlarmDao(db), ScheduleModule.provideDao5(db)
    )

    // Main-thread work here includes delay(), so the looper's clock is moved on while waiting; the
    // deadline is in real time (Robolectric's currentTimeMillis follows the looper's clock).
    private fun await(what: String, check: () -> Boolean) {
        // A 20-second budget measured with nanoTime.
        val end = System.nanoTime() + 20_000_000_000L
        while (!check()) {
            // assertTrue fails the test with the message once the deadline has passed.
            assertTrue("timed out waiting for $what", System.nanoTime() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The home view model, loaded, on the default project holding the shifts 白班 and 夜班, at [day]. */
    private fun home(repo: BaseRepository = env.repository): ScheduleMasterViewModel {
        // A new service on the same database, so a second home() call sees data written by the
        // first.
        val service = service(repo)
        runBlocking {
            service.tryInitProject()
            // w0 and w1 get ordinals 0 and 1, so works[0] is w0 and works[1] is w1 throughout the
            // tests.
            listOf("白班", "夜班").forEachIndexed { i, name ->
                service.scheduleWorkDao.insert(ScheduleWork(uuid = "w$i", name = name, projectUuid = "default", theme = "#3D7EFF", ordinal = i))
            }
        }
        val photo = PhotoImportService_Factory.newInstance(repo, service, AppModule_ProvideSchedulePhotoApiFactory.provideSchedulePhotoApi(env.client))
        val vm = ScheduleMasterViewModel_Factory.newInstance(repo, service, photo)
        // Loading is complete once both seeded shifts are present and the empty-work state has
        // cleared.
        await("home loaded") { vm.works.size == 2 && !vm.isEmptyWork }
        vm.currentDate = day
        // doChange reloads the view model for the date just set.
        vm.doChange()
        return vm
    }

    @Test
    fun markADutyAndReadItBackForTheDayAndTheMonth() {
        val vm = home()
        // Edit mode must be on before makeDuty marks the current day.
        vm.makeEdit(true)
        assertTrue(vm.homeEdit)
        vm.makeDuty(vm.works[1])
        // The pie data counts the marked shift with the string value "1" once the save has
        // finished.
        await("duty saved") { !vm.adding && vm.pieData.datalist.any { it.name == "夜班" && it.value == "1" } }
        // marking steps on to the next day; the marked day reads back from the month and the DAO
        assertEquals("2026-03-11", vm.currentDateStr)
        assertEquals("夜班", vm.fetchDutyWork(day).name)
        assertEquals("w1", runBlocking { dutyDao.findByDay("default", "2026-03-10") }.single().workUuid)
        // After the step forward, one day back returns to the day that was marked.
        vm.goDay(-1)
        // The duty object shown before the second shift is set, compared below.
        val shown = vm.fetchDuty()
        vm.setSecondWork(vm.works[0])
        await("second shift") { vm.fetchSecondDutyWork(day).name == "白班" }
        assertEquals("", shown.secondWorkUuid) // a new duty is shown, so the day card redraws
        vm.removeCurrentDay()
        await("day removed") { vm.dutys.isEmpty() }
    }

    @Test
    fun applyARotationOverNDaysAndClearIt() {
        val vm = home()
        // The plan's config is the JSON of the two loaded shifts, so the rotation alternates w0
        // and w1.
        val plan = SchedulePlan(uuid = "r1", name = "两班倒", projectUuid = "default", config = JSON.toJSONString(vm.works))
        // autoDay "5" makes the plan cover five days from the current one.
        vm.config = vm.config.copy(autoDay = "5")
        // The remark is set first, so the test can show the rotation keeps it on the first day.
        vm.setRemark("带伞")
        await("remark") { vm.fetchDuty().remark == "带伞" }
        vm.makePlanDuty(plan)
        await("rotation") { vm.dutys.size == 5 }
        assertEquals(listOf("w0", "w1", "w0", "w1", "w0"), vm.dutys.map { it.workUuid })
        assertEquals("带伞", vm.dutys.first().remark) // the first day keeps its remark
        // The last of five days is four days after the starting day.
        assertEquals("2026-03-14", vm.dutys.last().day)
        vm.clear = true
        // makeClean clears the range when the clear flag is set and resets the flag when done; the
        // DAO check confirms rows are gone.
        vm.makeClean()
        await("range cleared") { !vm.clear && vm.dutys.isEmpty() }
        assertEquals(0, runBlocking { dutyDao.list("default") }.size)
    }

    @Test
    fun setARemarkOnADayWithAndWithoutADuty() {
        val vm = home()
        // The following day gets a shift first, so the current day is the only one without a duty.
        vm.goDay(1)
        vm.setFirstWork(vm.works[1])
        await("first shift on an empty day") { vm.fetchDutyWork(vm.currentDate).name == "夜班" }
        vm.goDay(-1)
        vm.setRemark("带伞")
        await("remark on an empty day") { vm.fetchDuty().remark == "带伞" }
        // A remark on a day with no duty creates a duty whose shift is empty.
        assertEquals("", vm.fetchDuty().workUuid)
        vm.setFirstWork(vm.works[0])
        await("first shift") { vm.fetchDutyWork(day).name == "白班" }
        vm.setRemark("换班")
        await("remark kept beside the shift") { vm.fetchDuty().remark == "换班" }
        // Setting the shift afterwards leaves a single row for the day, holding w0 next to the
        // remark.
        assertEquals("w0", runBlocking { dutyDao.findByDay("default", "2026-03-10") }.single().workUuid)
    }

    @Test
    fun aDayInAnotherYearShowsThatYearsHolidays() {
        val vm = home()
        vm.currentDate = parseDate("2031-01-05")
        // doChange for a day in another year loads that year's holidays into holidayMap.
        vm.doChange()
        await("2031's holidays") { vm.holidayMap["2031-01-01"]?.name == "元旦" }
    }

    @Test
    fun addRenameAndSwitchAProject() {
        val service = service()
        val vm = ScheduleProjectViewModel_Factory.newInstance(env.repository, service)
        // The project list starts with only the default project, which is the current one.
        await("default project") { vm.datalist.size == 1 && vm.currentProjectId == "default" }
        // No uuid is set, so save adds a new project.
        vm.editItem = ScheduleProject(name = "二号店")
        vm.save()
        await("added") { vm.datalist.size == 2 }
        val added = vm.datalist.first { it.name == "二号店" }
        assertEquals(vm.datalist[1].ordinal - 100, added.ordinal) // new projects go first
        vm.editItem = added.copy(name = "默认项目")
        // Renaming to an existing name is refused, and the next save renames instead.
        vm.save()
        vm.editItem = added.copy(name = "三号店")
        vm.save()
        await("renamed") { vm.datalist.any { it.name == "三号店" } }
        assertEquals(listOf("三号店", "默认项目"), vm.datalist.map { it.name }) // the taken name was refused
        // home() builds its own service on the same database, so the new project is available to
        // it.
        val home = home()
        home.changeProject(vm.datalist[0])
        await("switched") { home.currentProjectName == "三号店" }
        // The switch is stored, so the service's getProjectId returns the new project's uuid.
        assertEquals(added.uuid, runBlocking { service.getProjectId() })
    }

    @Test
    fun tipBannerAndConfigHintCloseAndStayClosed() {
        // Registration is made on the shared repository before a fresh repository reads the tip
        // state.
        runBlocking { env.repository.makeRegist() }
        val vm = home(env.newRepository())
        // Both the tip info and the config hint must have loaded before they can be closed.
        await("tip") { vm.baseRepository.appTipInfo.needStat && vm.showConfigHint }
        assertTrue(vm.baseRepository.showTip)
        vm.baseRepository.tempCloseTip()
        vm.closeConfigHint()
        assertFalse(vm.showConfigHint)
        // The closed state is stored under the key from appTipInfo.uid(); the wait ends once it
        // reads true.
        await("closed flags stored") { runBlocking { vm.baseRepository.booleanCache(vm.baseRepository.appTipInfo.uid()) } }
        val again = home(env.newRepository())
        // A third repository reads the stored flags, so both the tip and the hint stay closed.
        await("tips again") { again.baseRepository.appTipInfo.needStat && !again.showConfigHint }
        assertFalse(again.baseRepository.showTip || again.showConfigHint)
    }

    @Test
    fun calendarSettingsAreSaved() {
        val vm = ScheduleConfigViewModel_Factory.newInstance(env.repository, ScheduleModule.provideDao5(db))
        vm.editItem = vm.editItem.copy(beginDay = "sunday", showLunar = false)
        var closed = false
        // The callback runs once saving has finished, and the wait depends on it.
        vm.save { closed = true }
        await("saved") { closed }
        val stored = runBlocking { ScheduleModule.provideDao5(db).get() }
        // Read back from the DAO, not from the view model: not Monday-first, and the lunar display
        // off.
        assertFalse(stored.isMondayFirst() || stored.showLunar)
    }
}
