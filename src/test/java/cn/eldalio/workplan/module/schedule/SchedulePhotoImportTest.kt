/*
 * Runs photo import through SchedulePhotoImportViewModel against the test server's recognition
 * endpoints. stand posts a JSON answer to the server to choose how it replies. The view model and
 * the TestEnv's shared photoImportService then step through pick, recognise, result, error and
 * stop while until keeps advancing the main looper. The service holds the phase, the error text,
 * the failure count and the cooldown. Because of that, a second view model built over the same
 * service can pick up a recognition already running. Flags such as the stop state and the cooldown
 * live in the repository cache, and the tests read or reset them there.
 */
package cn.eldalio.workplan.module.schedule

import android.os.Looper
import cn.eldalio.workplan.TestEnv
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel_Factory
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Photo import through its view model, against the stand-in's recognition endpoints. */
@RunWith(RobolectricTestRunner::class)
class SchedulePhotoImportTest {
    /**
     * One TestEnv per test instance.
     */
    private val env = TestEnv()
    /**
     * Built over env.photoImportService, the same service a later view model in the tests can
     * share.
     */
    private val vm: SchedulePhotoImportViewModel = SchedulePhotoImportViewModel_Factory.newInstance(
        env.repository, env.scheduleService, env.photoImportService)

    /** Tells the stand-in how to answer (stubs/server.py, POST /stub/photo). */
    private fun stand(json: String) {
        // A synchronous POST of the JSON to the server's /stub/photo path; the response is closed
        // unread.
        env.client.newCall(Request.Builder().url("${TestEnv.server}/stub/photo")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** Sets the stand-in's answers and opens the screen's view model (init restores and asks the server's status). */
    private fun start(json: String) {
        stand(json)
        // init must have loaded the failure count before a recognition is started, since the limit
        // depends on it.
        vm.init()
        until("init") { env.photoImportService.failCntLoaded }
    }

    /** Runs the main looper (and its clock: the view model follows the service every 500 ms) until check holds. */
    private fun until(what: String, seconds: Long = 15, check: () -> Boolean) {
        // Fifteen seconds by default; the deadline is taken from currentTimeMillis at the first
        // check.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!check()) {
            // The message includes the view model's step, so a timeout shows where the flow
            // stopped.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what (step ${vm.step})")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Picks a photo file and answers the two questions (no month in it: 2026-11; a team table: 张三). */
    private fun pick() {
        // 256 bytes, from 0 to 255, written to the cache dir; what the server answers is set by
        // stand, not by this content.
        val photo = File(env.context.cacheDir, "roster.jpg").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        vm.onImagePicked(photo.path)
        // The answers below may be set only once the step has reached "picked".
        until("picked") { vm.step == "picked" }
        vm.hasMonth = false
        vm.pickMonth = "2026-11"
        vm.isTeam = true
        vm.teamName = "张三"
    }

    private fun pickAndRecognise() {
        pick()
        vm.startRecognize()
        // A reminder may come before sending; the wait ends either when it shows or when the step
        // has moved on.
        until("reminder") { vm.showPreRemind || vm.step != "picked" }
        // The reminder is confirmed only when it was shown.
        if (vm.showPreRemind) vm.confirmPreRemind()
    }

    @Test
    fun recognisedPhotoIsFixedAndImportedAsANewProject() = runBlocking {
        // "{}" selects the server's default answer.
        start("{}")
        pickAndRecognise()
        until("result") { vm.step == "result" }
        // The expected six-day cycle of shifts, which repeats across the month.
        val rotation = listOf("早班", "早班", "晚班", "晚班", "休息", "休息")
        // The distinct shifts, each listed once in order of first appearance.
        assertEquals(listOf("早班", "晚班", "休息"), vm.workItems.map { it.name })
        assertEquals(listOf("2026-11"), vm.monthKeys)

        vm.openFixMonth()
        vm.fixMonthTemp = "2026-12"
        vm.applyMonthFix()
        // Fixing the month moves every recognised day into the new month key.
        until("month fixed") { vm.monthKeys == listOf("2026-12") }
        // Opens the duty selection for that day, which is checked next.
        vm.pickDutyReplace("2026-12-05", 1)
        assertTrue(vm.showDutySelect)
        vm.applyDutySelect("早班")
        // After the choice the day shows just the chosen shift.
        until("duty set") { vm.dutyChipsOf("2026-12-05") == listOf("早班") }

        vm.importMode = "new"
        vm.projectName = "拍照导入"
        var done = false
        vm.doImport { done = true }
        // Importing may ask for a month confirmation first; either path sets done.
        if (vm.showMonthConfirm) vm.confirmMonthImport { done = true }
        until("import") { done }

        val service = env.scheduleService
        val project = service.scheduleProjectDao.list().single { it.name == "拍照导入" }
        val works = service.scheduleWorkDao.listByProject(project.uuid).associateBy { it.uuid }
        // The times come from the import and not from the test, so they pin what the import
        // assigns to each shift.
        assertEquals(setOf("早班 08:00-16:00", "晚班 16:00-23:59", "休息 -"),
            works.values.map { "${it.name} ${it.gmtBegin}-${it.gmtEnd}" }.toSet())
        val duties = service.scheduleDutyDao.listByProject(project.uuid).associate { it.day to works[it.workUuid]?.name }
        // Day d gets rotation[(d - 1) % 6]; day 5 would take index 4 from the cycle, but the
        // earlier fix overrides it with the chosen shift.
        val expected = (1..30).associate { d -> "2026-12-%02d".format(d) to rotation[(d - 1) % 6] } + ("2026-12-05" to "早班")
        assertEquals(expected, duties)
    }

    @Test
    fun aRecognitionInFlightIsFollowedOnReopenAndDroppedOnCancel() = runBlocking {
        start("{}")
        // The sample photo is used instead of a file written by the test.
        vm.openSample()
        until("sample picked") { vm.step == "picked" }
        vm.isTeam = false
        vm.startRecognize()
        // The service's phase, not the view model's step, shows the recognition has started.
        until("recognizing") { env.photoImportService.phase == "recognizing" }
        Thread.sleep(2_000) // the status is answered; the sample's own 5-10 s answer is awaited
        val reopened = SchedulePhotoImportViewModel_Factory.newInstance(env.repository, env.scheduleService, env.photoImportService)
        reopened.init()
        // A new view model over the same service finds the recognition still running and takes up
        // its step.
        until("reopened") { reopened.step == "recognizing" }
        reopened.cancelImport()
        // Cancelling returns the step to "pick".
        until("cancelled") { reopened.step == "pick" }
        Thread.sleep(10_000) // past the sample's answer
        // Runs whatever was posted when the late answer arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After the cancel the service is idle and holds no result, so the late answer is dropped.
        assertEquals("idle" to true, env.photoImportService.phase to (env.photoImportService.resultData == null))
        assertEquals("pick", reopened.step)
    }

    @Test
    fun busyServerQueuesAndAStopEndsTheFlow() = runBlocking {
        // A 429 from the upload goes back to waiting; the poll then finds a free slot and submits again.
        start("""{"answers": [429]}""")
        pickAndRecognise()
        // The service reports "waiting" while queued, before the retry succeeds.
        until("waiting") { env.photoImportService.phase == "waiting" }
        until("result after the queue") { vm.step == "result" }

        // The server's kill switch: the flow stops and the flag is kept until a later launch sees it lifted.
        vm.cancelImport()
        until("cancelled") { vm.step == "pick" }
        // The cancel above started a cooldown; clearing the cached deadline lets the next photo be
        // sent straight away.
        env.repository.cache("photoImportParseCooldownUntil", "0")
        stand("""{"status": "stop"}""")
        pickAndRecognise()
        until("stop") { vm.step == "stop" }
        // The stop flag is kept in the repository cache as the string "true".
        assertEquals("true", env.repository.getCache("photoImportStopped"))
        stand("{}")
        // With the server's answer back to normal, the launch check clears the stop and sets
        // photoRecovered.
        env.photoImportService.checkPhotoImportStoppedOnLaunch()
        until("recovered") { env.photoImportService.photoRecovered }
    }

    @Test
    fun cancelCoolsDownAndFailuresReachTheDailyLimit() = runBlocking {
        start("""{"failCnt": 0, "answers": ["empty"]}""")
        // Nothing found: counted as a failure; with failCnt 0 the first one reaches the day's limit.
        pickAndRecognise()
        until("error") { vm.step == "error" }
        assertEquals("未解析到排班数据", env.photoImportService.errorMsg)
        assertEquals("今日解析失败次数已达上限，请明天再来", env.photoImportService.errorMsgHint)
        // parseLimited reports the reached limit, and the next startRecognize is refused with the
        // same text as a toast.
        assertTrue(env.photoImportService.parseLimited())
        vm.startRecognize()
        assertEquals("今日解析失败次数已达上限，请明天再来", ShadowToast.getTextOfLatestToast())

        // Cancelling starts a 120 s cooldown: a new photo cannot be sent until it has passed.
        stand("{}")
        // Raised to 3 so the daily limit no longer blocks, which leaves only the cooldown to
        // refuse the next send.
        env.photoImportService.failCnt = 3
        vm.cancelImport()
        until("cancelled") { vm.step == "pick" }
        pick()
        vm.startRecognize()
        // The refusal is shown as a toast whose text starts with the cooldown prefix.
        until("cooldown toast") { ShadowToast.getTextOfLatestToast()?.startsWith("操作频繁") == true }
        // A refused send leaves the step at "picked".
        assertEquals("picked", vm.step)
        // Looper time moved on while waiting for the toast, so the remaining cooldown is checked
        // within a range, 110 to 120 seconds.
        assertTrue(env.photoImportService.parseCooldownLeft() in 110..120)
    }
}
