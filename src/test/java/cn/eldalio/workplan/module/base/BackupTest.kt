/*
 * Drives the backup screens' view models end to end under Robolectric: local backups written to a
 * temporary folder, WebDAV accounts kept through the account view model, and a backup sent to an
 * rclone WebDAV server that runs as a child process. Each test seeds data through the shared
 * TestEnv's schedule service, starts one view-model action, then polls with waitFor. waitFor
 * advances the main looper so posted and delayed work runs. A restore is checked by reading the
 * duty table back as a map from uuid to remark. A backup must be opened with loadBackupData before
 * any import, because the imports take their project from backupProjects, which opening fills.
 */
package cn.eldalio.workplan.module.base

import android.os.Looper
import cn.eldalio.workplan.TestEnv
import cn.eldalio.workplan.main.setting.local.LocalBackupViewModel_Factory
import cn.eldalio.workplan.module.base.model.WebDAVUser
import cn.eldalio.workplan.module.base.vm.WebDAVUserViewModel_Factory
import cn.eldalio.workplan.module.base.webdav.WebDAVClient
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.vm.ScheduleCloudManageViewModel
import cn.eldalio.workplan.module.schedule.vm.ScheduleCloudManageViewModel_Factory
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Local backups, WebDAV accounts and a WebDAV round trip (Debian's rclone as the server), through the view models. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own TestEnv.
     */
    private val env = TestEnv()
    /**
     * A getter, so every use reads env.scheduleService again rather than a copy taken at
     * construction.
     */
    private val service get() = env.scheduleService
    /**
     * Its uuid "default" matches the projectUuid of the seeded duty, so deleteByProject with it
     * removes the seeded data before a restore.
     */
    private val project = ScheduleProject(uuid = "default", name = "默认项目")

    /** Runs the main looper, its clock included (the repository's loading() waits 200 ms), until check holds. */
    private fun waitFor(what: String, check: () -> Boolean) {
        // The deadline is 15 000 ms from the first check.
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // Each round moves the looper clock on 50 ms and runs whatever has fallen due, so a
            // 200 ms delay finishes after about four rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A short real sleep gives background threads, such as database and network work, time
            // to finish between rounds.
            Thread.sleep(20)
        }
    }

    /**
     * Keying by uuid with the remark as value lets one assertion check both which duties exist and
     * what their remarks are.
     */
    private fun duties() = runBlocking { service.scheduleDutyDao.list().associate { it.uuid to it.remark } }

    /**
     * The project is set up before the duty is inserted; the duty carries shift w1 and project
     * "default".
     */
    private fun seed() = runBlocking {
        service.tryInitProject()
        service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d1", day = "2026-11-03", workUuid = "w1", projectUuid = "default"))
    }

    /**
     * Opening fills backupProjects, and the form type becoming showBackupData marks the moment it
     * is ready.
     */
    private fun openFirstBackup(vm: ScheduleCloudManageViewModel) {
        vm.loadBackupData(vm.datalist.first())
        waitFor("the backup opened") { vm.formType.isForm("showBackupData") }
    }

    @Test
    fun localBackupIsWrittenListedAndRestoredAsANewProject() {
        seed()
        // This temporary folder becomes the local backup location, so the written file can be
        // found by its parent.
        val folder = Files.createTempDirectory("backups").toFile()
        val local = LocalBackupViewModel_Factory.newInstance(env.repository)
        // The path is saved asynchronously, so the listing waits until folder reports the absolute
        // path.
        local.changePath(folder.path)
        waitFor("the folder saved") { local.folder == folder.absolutePath }
        // The listing is empty at this point; the second reload after the backup must find exactly
        // one file.
        local.tryReload()

        val vm = ScheduleCloudManageViewModel_Factory.newInstance(env.repository, service)
        waitFor("the list") { vm.inited }
        vm.doBatchImport() // no backup opened: no projects to import, and nothing is cleared
        assertEquals("备份中没有项目", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("d1"), duties().keys)
        vm.doBackup()
        waitFor("the backup listed") { vm.datalist.size == 1 }
        // The file lands in the folder chosen on the local page, so the cloud-manage view model
        // uses that setting.
        assertTrue(File(vm.datalist[0].path).parentFile == folder)
        local.tryReload() // the page reloads once the backup has bumped the repository's sid
        waitFor("the backup on the local page") { local.datalist.size == 1 }

        // The seeded project's data is removed, so any duty found afterwards can only come from
        // the backup.
        runBlocking { service.deleteByProject(project) }
        openFirstBackup(vm)
        assertEquals(listOf("default"), vm.backupProjects.map { it.uuid })
        vm.doNewImport(vm.backupProjects[0])
        // The form type resets to "" when the import has finished.
        waitFor("the import") { vm.formType.type == "" }
        assertEquals(listOf("default"), runBlocking { service.scheduleProjectDao.list() }.map { it.uuid })
        assertEquals(setOf("d1"), duties().keys)
    }

    @Test
    fun webDavAccountIsAddedEditedAndMadeMaster() {
        val dao = env.repository.webDAVUserDao
        val vm = WebDAVUserViewModel_Factory.newInstance(env.repository, dao)
        // The first save has no scheme and no password; after both saves the test expects only one
        // stored row.
        vm.model = WebDAVUser(name = "A", url = "dav.example/", username = "a")
        vm.save()
        vm.model = WebDAVUser(name = "A", url = "https://dav.example/dav/", username = "a", password = "p")
        vm.save()
        waitFor("the first account") { vm.datalist.size == 1 }
        assertTrue("the first account is the master one", vm.datalist[0].master)
        // No name is given; the assertion below expects the username to be used as the name.
        vm.model = WebDAVUser(url = "https://other.example/", username = "b")
        vm.save()
        waitFor("the second account") { vm.datalist.size == 2 }
        val b = vm.datalist.first { it.username == "b" }
        assertEquals("b", b.name)
        assertFalse(b.master)
        // copy keeps b's uuid and other fields and changes only the name.
        vm.model = b.copy(name = "B")
        vm.save()
        waitFor("the edit") { vm.datalist.any { it.name == "B" } }
        vm.makeMaster(vm.datalist.first { it.name == "B" })
        waitFor("the new master") { vm.datalist.first { it.name == "B" }.master }
        // Exactly one master remains after the switch, and the repository's getWebDAVUser returns
        // that account.
        assertEquals(listOf("B"), vm.datalist.filter { it.master }.map { it.name })
        assertEquals("B", runBlocking { env.repository.getWebDAVUser() }?.name)
    }

    @Test
    fun webDavBackupIsUploadedListedRestoredByCoverAndByAddAndDeleted() {
        val root = Files.createTempDirectory("dav").toFile()
        // Port 0 lets the OS pick a free port, and the socket is closed straight away so rclone
        // can bind to it.
        val port = ServerSocket(0).use { it.localPort }
        // rclone serves the temporary root over WebDAV with basic credentials U/P; its output goes
        // to target/rclone.log.
        val rclone = ProcessBuilder("rclone", "serve", "webdav", root.path, "--addr", "127.0.0.1:$port", "--user", "U", "--pass", "P")
            .redirectErrorStream(true).redirectOutput(File("target/rclone.log")).start()
        try {
            // The server is ready once a plain TCP connection to the port succeeds.
            waitFor("rclone") { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
            // master = true makes this the account the cloud backup uses.
            val user = WebDAVUser(uuid = "u", name = "rclone", url = "http://127.0.0.1:$port/", username = "U", password = "P", master = true)
            // A wrong password makes check return false, which shows the server enforces the
            // credentials.
            assertFalse(WebDAVClient.check(user.copy(password = "x")))
            runBlocking { env.repository.webDAVUserDao.insert(user) }
            seed()
            val vm = ScheduleCloudManageViewModel_Factory.newInstance(env.repository, service)
            waitFor("the list") { vm.inited }
            vm.changeBackType("cloud")
            // Both flags are needed: hasLoadCloud marks the first remote listing, and backType
            // confirms the switch.
            waitFor("the WebDAV list") { vm.hasLoadCloud && vm.backType == "cloud" }
            vm.doBackup()
            waitFor("the upload listed") { vm.datalist.size == 1 }
            // The upload is stored under a workplan/ folder inside the served root.
            assertTrue(File(root, "workplan/" + vm.datalist[0].name).isFile)

            // after the backup: d1 is changed and d2 added locally
            fun changeLocally() = runBlocking {
                service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d1", day = "2026-11-03", workUuid = "w1", projectUuid = "default", remark = "改"))
                service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d2", day = "2026-11-04", workUuid = "w1", projectUuid = "default"))
            }
            changeLocally()
            openFirstBackup(vm)
            vm.doAddImport(vm.backupProjects[0])
            waitFor("the add import") { vm.formType.type == "" }
            // An add import puts the backup's d1 back, with an empty remark, and keeps the
            // local-only d2.
            assertEquals(mapOf("d1" to "", "d2" to ""), duties())

            // The local changes are made again, so the cover import has both an edit and an extra
            // row to undo.
            changeLocally()
            openFirstBackup(vm)
            vm.doCoverImport(vm.backupProjects[0])
            waitFor("the cover import") { vm.formType.type == "" }
            // A cover import replaces the project's duties with the backup's, so the local-only d2
            // is gone.
            assertEquals(mapOf("d1" to ""), duties())

            openFirstBackup(vm)
            // The form type is set directly before doDeleteBackup.
            vm.formType = cn.eldalio.workplan.model.FormType("showBackupData_deleteBackup")
            vm.doDeleteBackup()
            waitFor("the deletion") { vm.datalist.isEmpty() }
            // The server's own listing is read to show the file was removed remotely and not only
            // from the list.
            assertEquals(0, WebDAVClient.list(user).size)
        } finally {
            // In finally, so the child process ends even when an assertion fails.
            rclone.destroy()
        }
    }
}
