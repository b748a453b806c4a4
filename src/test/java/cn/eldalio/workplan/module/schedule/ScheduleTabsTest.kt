/*
 * Drives the shift, rotation, alarm and statistics view models end to end on TestEnv, each created
 * by its generated factory over the shared repository and schedule service. The init block makes
 * sure a project exists before any view model starts loading, so each one soon has a current
 * project id. Every edit follows one order: build a fresh view model, wait for it to load, seed it
 * with initModel, change it, then call save or doDelete. Results are read back from the service
 * and its DAOs, or from the latest toast. Calendar writes go to FakeCalendar, whose shared event
 * list the alarm test inspects.
 */
package cn.eldalio.workplan.module.schedule

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.CalendarContract
import androidx.navigation.NavHostController
import cn.eldalio.workplan.TestEnv
import cn.eldalio.workplan.TestEnv.Companion.waitFor
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel_Factory
import cn.eldalio.workplan.module.schedule.vm.SchedulePlanViewModel_Factory
import cn.eldalio.workplan.module.schedule.vm.ScheduleStatViewModel_Factory
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel_Factory
import cn.eldalio.workplan.ui.component.model.kt.RangeDate
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.gapDay
import com.alibaba.fastjson2.JSON
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

// The 班次 / 提醒 / 统计 tabs through their view models, built as their checked-in factories build them.
@RunWith(RobolectricTestRunner::class)
class ScheduleTabsTest {
    private val env = TestEnv()
    /**
     * A getter, so every use reads env.scheduleService again rather than keeping a copy taken at
     * construction.
     */
    private val service get() = env.scheduleService
    /**
     * Handed to save and doDelete, which take a navigation controller.
     */
    private val nav = NavHostController(env.context)

    /**
     * JUnit builds a new instance for each test method, so this runs before every test and blocks
     * until the project is ready.
     */
    init {
        runBlocking { service.tryInitProject() }
    }

    /**
     * Reads the current project's shifts straight from the service, blocking. Assertions therefore
     * see what was stored, not what a view model holds.
     */
    private fun works() = runBlocking { service.listCurrentWorkData() }

    /**
     * Loading runs in the background; a set current project id is the sign that it has finished.
     * Returns the same view model so calls can be chained.
     */
    private fun <T : BaseViewModel> loaded(vm: T) = vm.also { waitFor("loaded") { vm.currentProjectId != "" } }

    // A fresh view model as each edit screen gets it, loaded.
    private fun workVm() = loaded(ScheduleWorkViewModel_Factory.newInstance(env.repository, service)).also { vm ->
        waitFor("works loaded") { vm.datalist.size == works().size }
    }

    /**
     * The toast is reset first so that a success toast from an earlier save cannot satisfy the
     * wait. edit runs after initModel has seeded the item and before save, so it changes the item
     * that gets saved.
     */
    private fun saveWork(vm: ScheduleWorkViewModel, work: ScheduleWork, edit: ScheduleWorkViewModel.() -> Unit = {}) {
        ShadowToast.reset()
        vm.initModel(work)
        vm.edit()
        vm.save(nav)
        // Any toast text ending in "成功" counts as success, whichever message the save shows.
        waitFor("work saved") { ShadowToast.getTextOfLatestToast()?.endsWith("成功") == true }
    }

    @Test
    fun addAndEditAShiftAndACombinedShift() {
        saveWork(workVm(), ScheduleWork(name = "早班", gmtBegin = "08:00", gmtEnd = "16:00", theme = "#3D7EFF"))
        saveWork(workVm(), ScheduleWork(name = "夜班", gmtBegin = "22:00", gmtEnd = "06:00", theme = "#333333"))
        // Destructuring relies on works() listing shifts in the order they were saved.
        val (early, night) = works()
        assertEquals(listOf("早班", "夜班"), listOf(early.name, night.name))
        // a combined shift is two plain ones, picked in order
        saveWork(workVm(), ScheduleWork(name = "夜早")) {
            editItem = editItem.copy(complex = true)
            toggleWork(night.uuid)
            toggleWork(early.uuid)
        }
        val combined = works().single { it.complex }
        // The night shift was toggled first, so it is the first part and the early shift the
        // second.
        assertEquals(listOf(night.uuid, early.uuid), listOf(combined.fetchFirstWorkUuid(), combined.fetchSecondWorkUuid()))
        // editing a plain shift also rewrites its copy inside the combined one
        saveWork(workVm(), early.copy(name = "白班", gmtEnd = "17:00"))
        assertEquals("白班", works().single { it.uuid == early.uuid }.name)
        assertEquals("17:00", works().single { it.complex }.fetchSecondWork().gmtEnd)
        // a name another shift already has is refused
        workVm().apply { initModel(night.copy(name = "白班")); save(nav) }
        waitFor("name clash refused") { ShadowToast.getTextOfLatestToast() == "存在相同名称" }
        assertEquals("夜班", works().single { it.uuid == night.uuid }.name)
    }

    @Test
    fun aShiftInUseCannotBeDeleted() {
        saveWork(workVm(), ScheduleWork(name = "早班", gmtBegin = "08:00", gmtEnd = "16:00", theme = "#3D7EFF"))
        val early = works().single()
        // A duty written directly through the DAO, bypassing any view model, is enough to mark the
        // shift as in use.
        runBlocking { service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d1", day = "2026-12-01", workUuid = early.uuid, projectUuid = early.projectUuid)) }
        val vm = workVm()
        vm.initModel(early)
        vm.doDelete(nav)
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "该班次已被排班，禁止删除" }
        assertEquals(listOf(early.uuid), works().map { it.uuid })
        // once the day is cleared it goes
        runBlocking { service.scheduleDutyDao.deleteByDay(early.projectUuid, "2026-12-01") }
        workVm().apply { initModel(early); doDelete(nav) }
        waitFor("deleted") { works().isEmpty() }
    }

    @Test
    fun addAndEditARotation() {
        saveWork(workVm(), ScheduleWork(name = "早班", gmtBegin = "08:00", gmtEnd = "16:00", theme = "#3D7EFF"))
        val early = works().single()
        // A lambda, so each call reads the stored rotations again.
        val plans = { runBlocking { service.listCurrentPlanData() } }
        // the edit screen appends shifts (each with its own subId) and the blank "空" slot to the cycle
        val cycle = listOf(early.copy(subId = "s1"), early.copy(subId = "s2"), ScheduleWork(uuid = "empty", name = "空", subId = "s3"))
        loaded(SchedulePlanViewModel_Factory.newInstance(env.repository, service)).apply {
            // The cycle is stored as a JSON array of its slots in the plan's config.
            initModel(SchedulePlan(name = "两早一休", config = JSON.toJSONString(cycle)))
            save(nav)
        }
        waitFor("rotation added") { plans().size == 1 }
        val vm = loaded(SchedulePlanViewModel_Factory.newInstance(env.repository, service))
        vm.initModel(plans().single())
        // Takes the slots' subIds in their new order: s3, s1, s2 puts the blank slot first.
        vm.doSortWork(listOf("s3", "s1", "s2"))
        waitFor("cycle sorted") { vm.editItem.fetchPlans().first().subId == "s3" }
        vm.editItem = vm.editItem.copy(name = "休两早")
        vm.save(nav)
        waitFor("rotation edited") { plans().single().name == "休两早" }
        // Traced: s3 is the blank slot and s1 and s2 are both the early shift, so the stored uuids
        // become empty, early, early.
        assertEquals(listOf("empty", early.uuid, early.uuid), plans().single().fetchPlans().map { it.uuid })
        // renaming onto another rotation's name is refused
        loaded(SchedulePlanViewModel_Factory.newInstance(env.repository, service)).apply {
            initModel(SchedulePlan(name = "早早休", config = JSON.toJSONString(cycle)))
            save(nav)
        }
        waitFor("second rotation") { plans().size == 2 }
        loaded(SchedulePlanViewModel_Factory.newInstance(env.repository, service)).apply {
            // Waits until both rotations are listed, so the rename is checked against a full list.
            waitFor("rotations listed") { datalist.size == 2 }
            initModel(plans().single { it.name == "休两早" }.copy(name = "早早休"))
            save(nav)
        }
        waitFor("name clash refused") { ShadowToast.getTextOfLatestToast() == "存在相同名称" }
        // Both names survive unchanged, so the refused save wrote nothing.
        assertEquals(setOf("休两早", "早早休"), plans().map { it.name }.toSet())
        // editing the shift rewrites its copies in the cycle, each keeping its own subId
        saveWork(workVm(), early.copy(name = "白班"))
        // The blank slot keeps "空". Both early copies take the new name and keep s1 and s2 in the
        // sorted order.
        assertEquals(listOf("空" to "s3", "白班" to "s1", "白班" to "s2"), plans().single { it.name == "休两早" }.fetchPlans().map { it.name to it.subId })
    }

    @Test
    fun anAlarmShowsItsNextTimeAndIsWrittenToTheCalendar() {
        // Without these permissions the calendar provider would be closed to the app under test.
        shadowOf(env.context as android.app.Application).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        // Registers FakeCalendar under the calendar authority, so content resolver calls to
        // CalendarContract reach it.
        Robolectric.setupContentProvider(FakeCalendar::class.java, CalendarContract.AUTHORITY)
        runBlocking { env.repository.cache("calendarA", "1") }
        saveWork(workVm(), ScheduleWork(name = "早班", gmtBegin = "08:00", gmtEnd = "16:00", theme = "#3D7EFF"))
        val early = works().single()
        // on duty the day after tomorrow; remind the evening before
        val dutyDay = gapDay(Date(), 2)
        runBlocking { service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d1", day = dateStr(dutyDay), workUuid = early.uuid, projectUuid = early.projectUuid)) }
        loaded(ScheduleAlarmViewModel_Factory.newInstance(env.repository, service)).apply {
            initModel(ScheduleAlarm(workUuid = early.uuid, beforeDay = "-1", notifyTime = "20:00", remark = "早点睡"))
            save(nav)
        }
        // Not passed through loaded; the wait below covers the loading, and it also needs the
        // calendar event written.
        val vm = ScheduleAlarmViewModel_Factory.newInstance(env.repository, service)
        waitFor("alarm listed with its event") { vm.datalist.isNotEmpty() && FakeCalendar.events.isNotEmpty() }
        assertEquals("明天 20:00", vm.datalist.single().nextTime)
        assertEquals("早班", vm.datalist.single().refWork?.name)
        // every rebuild of the reminders (each reload makes one) writes the same single event
        val event = FakeCalendar.events.distinctBy { it.toString() }.single()
        assertEquals("明天早班", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals("早点睡", event.getAsString(CalendarContract.Events.DESCRIPTION))
        // DTSTART is tomorrow 20:00 in epoch milliseconds, parsed the same way the expected date
        // text is built.
        assertEquals(MyDateTool.parseShortDateTimeString("${dateStr(gapDay(Date(), 1))} 20:00").time, event.getAsLong(CalendarContract.Events.DTSTART))
        // a day-after alarm of yesterday's duty rings today
        runBlocking { service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d0", day = dateStr(gapDay(Date(), -1)), workUuid = early.uuid, projectUuid = early.projectUuid)) }
        loaded(ScheduleAlarmViewModel_Factory.newInstance(env.repository, service)).apply {
            initModel(ScheduleAlarm(workUuid = early.uuid, beforeDay = "1", notifyTime = "23:59"))
            save(nav)
        }
        // Today at 23:59 in epoch milliseconds, matched against the DTSTART of the recorded
        // events.
        val tonight = MyDateTool.parseShortDateTimeString("${dateStr(Date())} 23:59").time
        val list = ScheduleAlarmViewModel_Factory.newInstance(env.repository, service)
        waitFor("today's reminder") {
            list.datalist.any { it.nextTime == "今天 23:59" } && FakeCalendar.events.any { it.getAsLong(CalendarContract.Events.DTSTART) == tonight }
        }
    }

    @Test
    fun statisticsForARangeAndTheirExport() {
        // extField1 holds the shift's rest time. The statistics subtract its 30 minutes from the
        // early shift, and the export shows it.
        saveWork(workVm(), ScheduleWork(name = "早班", gmtBegin = "08:00", gmtEnd = "16:00", theme = "#3D7EFF", extField1 = "0:30"))
        saveWork(workVm(), ScheduleWork(name = "夜班", gmtBegin = "22:00", gmtEnd = "06:00", theme = "#333333"))
        saveWork(workVm(), ScheduleWork(name = "中班", gmtBegin = "08:00", gmtEnd = "16:15", theme = "#20A162"))
        val (early, night, middle) = works()
        runBlocking {
            // Each duty's uuid is its day string. The last duty lies in the following month,
            // outside the range given later.
            listOf("2026-03-01" to early, "2026-03-02" to early, "2026-03-03" to night, "2026-03-04" to middle, "2026-03-05" to middle, "2026-04-01" to night).forEach { (day, w) ->
                service.scheduleDutyDao.insert(ScheduleDuty(uuid = day, day = day, workUuid = w.uuid, projectUuid = w.projectUuid, remark = if (day == "2026-03-03") "顶班" else ""))
            }
        }
        val vm = ScheduleStatViewModel_Factory.newInstance(env.repository, service)
        // gid starts above zero once the first statistics have been built; it goes up on every
        // rebuild.
        waitFor("stat loaded") { vm.works.size == 3 && vm.gid > 0 }
        vm.statModel = RangeDate("2026-03-01", "2026-03-31")
        // gid is noted before makeStat, which runs in the background, so the wait knows a rebuild
        // happened once gid goes up.
        val gid = vm.gid
        vm.makeStat()
        waitFor("stat made") { vm.gid > gid }
        // two early shifts of 7.5 h (8 h less 30 min rest), one night of 8 h, two of 8 h 15 min, April left out
        assertEquals(listOf("早班" to "2", "夜班" to "1", "中班" to "2"), vm.pieData.datalist.map { it.name to it.value })
        // The night shift runs past midnight, 22:00 to 06:00, and counts as 8 h. The total is 15.0
        // + 8.0 + 16.5 = 39.5 h.
        assertEquals(listOf("15.0", "8.0", "16.5"), vm.durationPieData.datalist.map { it.value })
        assertEquals("39.5h", vm.totalDuration)

        vm.doExport()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the loading pause
        val dir = env.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        // The export ends by starting an activity, so the wait simply watches for one to be
        // started.
        waitFor("xlsx written and shared") { shadowOf(env.context as android.app.Application).peekNextStartedActivity() != null }
        // The started activity carries the share intent as its EXTRA_INTENT.
        val shared = shadowOf(env.context as android.app.Application).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The file goes out as a content Uri from the app's FileProvider authority, not as a file
        // path.
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().startsWith("content://cn.eldalio.workplan.TTFileProvider/"))
        // Exactly one xlsx is expected in the app's external downloads directory.
        val file = dir.listFiles()!!.single { it.name.endsWith(".xlsx") }
        val rows = XSSFWorkbook(file.inputStream()).use { wb ->
            wb.getSheetAt(0).map { row -> row.map { it.stringCellValue } }
        }
        assertEquals(listOf("日期", "星期", "班次", "上班", "下班", "休息时长", "工作时长", "备注"), rows[0])
        assertEquals(listOf("2026-03-01", "周日", "早班", "08:00", "16:00", "30分钟", "7小时30分钟", ""), rows[1])
        // The night shift has no rest time, so its rest cell holds "--". The remark stored on that
        // duty is kept.
        assertEquals(listOf("2026-03-03", "周二", "夜班", "22:00", "06:00", "--", "8小时", "顶班"), rows[3])
        // A header row plus the five duties in range; the duty in the next month is left out.
        assertEquals(6, rows.size)
    }

    @Test
    fun statisticsFollowTheChosenProjectAndEditAnyDay() {
        runBlocking {
            // The second project and its shift are written through the DAOs. The view model has to
            // pick them up only after changeProject.
            service.scheduleProjectDao.insert(ScheduleProject(uuid = "p2", name = "二号店"))
            service.scheduleWorkDao.insert(ScheduleWork(uuid = "p2w", name = "夜班", projectUuid = "p2", theme = "#333333"))
        }
        val vm = ScheduleStatViewModel_Factory.newInstance(env.repository, service)
        // Loading starts on the project that tryInitProject sets up by default.
        waitFor("stat loaded") { vm.currentProjectId == "default" && vm.gid > 0 }
        vm.changeProject(ScheduleProject(uuid = "p2", name = "二号店"))
        waitFor("the project's shifts") { vm.works.map { it.name } == listOf("夜班") }
        // a day outside the range shown: first without a duty, then with the one just stored
        vm.statModel = RangeDate("2026-03-01", "2026-03-31")
        // currentDate can lie outside the range shown; edits still go to that day's duty.
        vm.currentDate = MyDateTool.parseDate("2026-04-02")
        // A local function, so each wait reads the stored duties of that project and day again.
        fun stored() = runBlocking { service.scheduleDutyDao.findByDay("p2", "2026-04-02") }
        // With no duty on that day yet, picking a shift creates one that uses it.
        vm.setFirstWork(vm.works[0])
        waitFor("a new duty") { stored().singleOrNull()?.workUuid == "p2w" }
        // The remark goes onto the duty that already exists; single() shows that no second duty
        // was made.
        vm.setRemark("顶班")
        waitFor("remark on the stored duty") { stored().single().remark == "顶班" }
    }

    /** The system calendar provider, as far as CalendarReminderUtils uses it: records the events written. */
    class FakeCalendar : ContentProvider() {
        /**
         * Kept in the companion object because Robolectric creates the provider instance; the test
         * reads events through the class.
         */
        companion object { val events = mutableListOf<ContentValues>() }
        private val calendars = mutableListOf<Long>()
        /**
         * onCreate clears the shared list, so each registration starts with no events from earlier
         * tests.
         */
        override fun onCreate() = true.also { events.clear() }
        /**
         * Ignores the Uri, projection and selection and returns one _ID row for each calendar
         * inserted so far, none until the first insert.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(CalendarContract.Calendars._ID)).apply { calendars.forEach { addRow(arrayOf(it)) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Dispatches on the first path segment. Calendars get ids 1, 2 and so on, while an
            // event's id is the list size before it is added (0 for the first).
            val id = when (uri.pathSegments[0]) {
                "calendars" -> (calendars.size + 1L).also { calendars.add(it) }
                "events" -> events.size.toLong().also { events.add(values!!) }
                else -> 0L
            }
            return ContentUris.withAppendedId(uri, id)
        }
        /**
         * Clears every recorded event whatever the selection, and returns how many there were.
         */
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = events.size.also { events.clear() }
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }
}
