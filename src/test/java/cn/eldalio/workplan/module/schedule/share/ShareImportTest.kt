/*
 * Tests exporting a project under a share key and importing it back as a new project, and
 * importing projects fetched for a user id, through API services on TestEnv's HTTP client. seed
 * stores one project with two shifts, a rotation and two duties, and makes it the current project.
 * content flattens a project into triples keyed by shift name instead of uuid, so an import that
 * creates new uuids can still compare equal to its source. Each test then checks the stored
 * projects, the current project id and the toasts.
 */
package cn.eldalio.workplan.module.schedule.share

import androidx.navigation.NavHostController
import cn.eldalio.workplan.TestEnv
import cn.eldalio.workplan.hilt.AppModule_ProvideScheduleShareApiServiceFactory
import cn.eldalio.workplan.hilt.AppModule_ProvideShareApiServiceFactory
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.wechat.WechatViewModel_Factory
import cn.eldalio.workplan.module.schedule.vm.ScheduleShareViewModel_Factory
import cn.eldalio.workplan.vm.AppSettingsTest.Companion.waitFor
import com.alibaba.fastjson2.JSON
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Share by key and WeChat mini-program import, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ShareImportTest {
    private val env = TestEnv()
    private val service get() = env.scheduleService

    /**
     * A new share view model every call, with the schedule share API built over env.client.
     */
    private fun shareVm() = ScheduleShareViewModel_Factory.newInstance(
        env.repository, service, AppModule_ProvideScheduleShareApiServiceFactory.provideScheduleShareApiService(env.client))

    private fun seed() = runBlocking {
        val early = ScheduleWork(uuid = "w1", name = "早班", projectUuid = "p1", gmtBegin = "08:00", gmtEnd = "16:00", theme = "#1661AB")
        val rest = ScheduleWork(uuid = "w2", name = "休息", projectUuid = "p1", fullDay = true, theme = "#20A162")
        service.scheduleProjectDao.insert(ScheduleProject(uuid = "p1", name = "我的排班"))
        service.scheduleWorkDao.insert(early)
        service.scheduleWorkDao.insert(rest)
        // The rotation's config holds the full shift objects as JSON, in order: early, then rest.
        service.schedulePlanDao.insert(SchedulePlan(uuid = "r1", name = "做一休一", projectUuid = "p1", config = JSON.toJSONString(listOf(early, rest))))
        service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d1", day = "2026-12-01", workUuid = "w1", projectUuid = "p1", remark = "加班"))
        service.scheduleDutyDao.insert(ScheduleDuty(uuid = "d2", day = "2026-12-02", workUuid = "w2", projectUuid = "p1"))
        // Makes p1 the current project; the tests later compare the current project id against it.
        service.setProjectId("p1")
    }

    /** A project's shifts, rotations (as shift names) and duties (day, shift name, remark). */
    private fun content(projectUuid: String) = runBlocking {
        // Shift names by uuid, used to turn rotation slots and duties into names. A uuid not in
        // this project maps to null.
        val works = service.scheduleWorkDao.listByProject(projectUuid)
        val name = works.associate { it.uuid to it.name }
        Triple(
            works.map { Triple(it.name, it.theme, it.gmtBegin + "-" + it.gmtEnd) }.sortedBy { it.first },
            service.schedulePlanDao.listByProject(projectUuid).map { p -> p.name to JSON.parseArray(p.config, ScheduleWork::class.java).map { name[it.uuid] } },
            service.scheduleDutyDao.listByProject(projectUuid).map { Triple(it.day, name[it.workUuid], it.remark) }.sortedBy { it.first }
        )
    }

    @Test
    fun sharedProjectImportsByKeyAsANewProject() {
        seed()
        val vm = shareVm()
        vm.doShare()
        waitFor("share") { vm.shared }
        // Imports with the key this same view model's share just produced.
        vm.importSecret = vm.shareSecret
        vm.newProjectName = "同事的排班"
        vm.doImport()
        waitFor("import") { vm.formType.isForm("importSuccess") }
        // The imported project is the only one whose uuid is not p1.
        val imported = runBlocking { service.scheduleProjectDao.list() }.single { it.uuid != "p1" }
        assertEquals("同事的排班", imported.name)
        // A successful import also makes the new project the current one.
        assertEquals(imported.uuid, runBlocking { service.getProjectId() })
        // The imported copy has different uuids, so the comparison works on names, themes, times
        // and remarks.
        assertEquals(content("p1"), content(imported.uuid))
    }

    @Test
    fun wrongKeyGivesTheErrorAndChangesNothing() {
        seed()
        val vm = shareVm()
        // A key the server does not know.
        vm.importSecret = "NOKEY0"
        vm.doImport()
        waitFor("error") { ShadowToast.getTextOfLatestToast() == "秘钥错误" }
        // The failed import adds no project and keeps p1 as the current project.
        assertEquals(listOf("p1"), runBlocking { service.scheduleProjectDao.list() }.map { it.uuid })
        assertEquals("p1", runBlocking { service.getProjectId() })
    }

    @Test
    fun wechatImportInsertsTheKeptProjects() {
        val vm = WechatViewModel_Factory.newInstance(env.repository, service,
            AppModule_ProvideShareApiServiceFactory.provideShareApiService(env.client))
        val nav = NavHostController(env.context)
        // A user id with no projects gives the "没有数据" toast, and the view model stays usable for
        // the next try.
        vm.userUuid = "NONE0000"
        vm.doSave(nav)
        waitFor("empty answer") { ShadowToast.getTextOfLatestToast() == "没有数据" }
        vm.userUuid = "WX000001"
        vm.doSave(nav)
        waitFor("import") { ShadowToast.getTextOfLatestToast() == "导入成功" }
        // The current project becomes the imported one, which keeps the uuid it came with.
        assertEquals("wxproj01", runBlocking { service.getProjectId() })
        val (works, plans, duties) = content("wxproj01")
        assertEquals(listOf("休息", "白班"), works.map { it.first })
        assertEquals(listOf("做一休一" to listOf("白班", "休息")), plans)
        assertEquals(listOf("2026-12-01" to "白班", "2026-12-02" to "休息"), duties.map { it.first to it.second })
    }
}
