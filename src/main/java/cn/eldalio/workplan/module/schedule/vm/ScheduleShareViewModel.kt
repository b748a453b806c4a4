/*
 * Shares the current schedule project through a remote API and imports a shared project by key,
 * holding Compose state for the screens. Sharing reads the project and its duties, work plans,
 * schedule plans and alarms from the service's DAOs. It serializes them into JSON tagged with a
 * random six-character key, posts the data, and on success updates share flags and counters in the
 * repository cache. Importing checks the typed key, then fetches and parses the payload. It then
 * gives the records new ids, inserts them locally and switches the active project to the first
 * imported one. Both flows return early while the repository reports loading.
 */
package cn.eldalio.workplan.module.schedule.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.api.ScheduleShareApi
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.SCHEDULE_SHARE_APP_CODE
import cn.eldalio.workplan.module.schedule.model.SCHEDULE_SHARE_APP_ID
import cn.eldalio.workplan.module.schedule.model.ScheduleShareData
import cn.eldalio.workplan.module.schedule.model.ScheduleSharePostData
import cn.eldalio.workplan.module.schedule.model.toIosAlarm
import cn.eldalio.workplan.module.schedule.model.toIosDuty
import cn.eldalio.workplan.module.schedule.model.toIosProject
import cn.eldalio.workplan.module.schedule.model.toIosSchedulePlan
import cn.eldalio.workplan.module.schedule.model.toIosWorkPlan
import cn.eldalio.workplan.module.schedule.model.toScheduleAlarm
import cn.eldalio.workplan.module.schedule.model.toScheduleDuty
import cn.eldalio.workplan.module.schedule.model.toScheduleProject
import cn.eldalio.workplan.module.schedule.model.toSchedulePlan
import cn.eldalio.workplan.module.schedule.model.toScheduleWork
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.MyRandomTool
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.uuid
import cn.eldalio.workplan.util.withApi
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * schedule 分享/导入
 */
class ScheduleShareViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService,
    val shareApi: ScheduleShareApi
) : BaseViewModel() {
    /**
     * Which page is shown, starting at "share".
     */
    var page by mutableStateOf("share")
    /** 分享生成的密钥。 */
    var shareSecret by mutableStateOf("")
    /** 导入页用户输入的密钥。 */
    var importSecret by mutableStateOf("")
    /** 导入后为新项目指定的名称。 */
    var newProjectName by mutableStateOf("")
    /** 当前项目名称。 */
    var currentProjectName by mutableStateOf("")
    /**
     * Set to true after a successful upload in doShare and never reset in this class.
     */
    var shared by mutableStateOf(false)

    override val repository: BaseRepository
        get() = baseRepository

    /**
     * Left empty; reload does the refreshing by reading the stored project id and name.
     */
    override fun reloadData(dataChanged: Boolean) {
    }

    override fun reload() {
        viewModelScope.launch {
            // currentProjectId is inherited; the name is looked up by uuid and is empty when no
            // project matches.
            currentProjectId = scheduleService.getProjectId()
            currentProjectName = scheduleService.scheduleProjectDao.list().firstOrNull { it.uuid == currentProjectId }?.name.orEmpty()
        }
    }

    /** 复制分享密钥。 */
    fun copySecret() {
        if (shareSecret.isBlank()) {
            toast("暂无可复制秘钥")
            return
        }
        baseRepository.copyData(shareSecret, true)
    }

    /**
     * 分享：上传当前项目到云端生成密钥。
     */
    fun doShare() {
        // Skips a new share while loading is already set; the flag itself is only set inside the
        // coroutine below.
        if (baseRepository.loading) {
            return
        }
        viewModelScope.launch {
            baseRepository.loading()
            val postData = buildPostData()
            val rlt = withApi { shareApi.postScheduleShareData(postData) }
            // finish runs before the success check, so the loading state clears on both outcomes.
            baseRepository.finish()
            if (!rlt.success) {
                toast("分享失败，请检查网络是否正常")
                return@launch
            }
            shared = true
            // The key shown to the user is the shareId generated locally in buildPostData, not a
            // value returned by the API.
            shareSecret = postData.shareId
            // 标记已分享过
            baseRepository.cacheBoolean(ScheduleMasterViewModel.MIGRATE_TIP_SHARED_KEY, true)
            // 分享成功次数加一
            baseRepository.cacheInt(
                ScheduleMasterViewModel.MIGRATE_TIP_SHARE_COUNT_KEY,
                baseRepository.intCache(ScheduleMasterViewModel.MIGRATE_TIP_SHARE_COUNT_KEY) + 1
            )
            // 迁移提示的最后显示日期记为今天
            baseRepository.cache(ScheduleMasterViewModel.MIGRATE_TIP_LAST_SHOW_KEY, dateStr(Date()))
        }
    }

    /**
     * 导入：凭密钥拉取分享数据并写入本地。
     */
    fun doImport(onSuccess: () -> Unit = {}) {
        if (baseRepository.loading) {
            return
        }
        // Surrounding spaces are trimmed first, so " ab12cd " passes as six characters.
        val secret = importSecret.trim()
        if (secret.isBlank()) {
            toast("秘钥不能为空")
            return
        }
        // Only keys of length 6 or 8 reach the server; buildPostData itself creates 6-character
        // keys.
        if (secret.length != 6 && secret.length != 8) {
            toast("秘钥错误")
            return
        }
        viewModelScope.launch {
            baseRepository.loading()
            val rlt = withApi { shareApi.fetchScheduleShareData(secret) }
            val result = rlt.result
            // A failed call and a missing result both give the same wrong-key message, and finish
            // is called on every exit path.
            if (!rlt.success || result == null) {
                baseRepository.finish()
                toast("秘钥错误")
                return@launch
            }
            val importData = ScheduleShareData.parse(result.content)
            // A payload without projects is rejected, because importShareData needs a first
            // project to make active.
            if (importData == null || importData.projects.isEmpty()) {
                baseRepository.finish()
                toast("没有数据喔")
                return@launch
            }
            importShareData(importData)
            baseRepository.finish()
            // After the data is written, the repository is refreshed and formType reports
            // importSuccess before the caller's callback runs.
            baseRepository.reload()
            toast("导入成功")
            formType = FormType("importSuccess")
            onSuccess()
        }
    }

    /**
     * Every list is filtered by the stored project id; if no project row matches, projects is
     * empty but the other lists are still sent.
     */
    private suspend fun buildPostData(): ScheduleSharePostData {
        val projectId = scheduleService.getProjectId()
        val project = scheduleService.scheduleProjectDao.list().firstOrNull { it.uuid == projectId }
        val duties = scheduleService.scheduleDutyDao.listByProject(projectId)
        val works = scheduleService.scheduleWorkDao.listByProject(projectId)
        val plans = scheduleService.schedulePlanDao.listByProject(projectId)
        val alarms = scheduleService.alarmDao.listByProject(projectId)
        val content = ScheduleShareData(
            projects = listOfNotNull(project?.toIosProject()),
            duties = duties.map { it.toIosDuty() },
            workPlans = works.map { it.toIosWorkPlan() },
            schedulePlans = plans.map { it.toIosSchedulePlan() },
            alarms = alarms.map { it.toIosAlarm() },
            currentProject = projectId
        ).toJson()
        // This random key becomes the shareId, which doImport later passes to
        // fetchScheduleShareData.
        val secret = MyRandomTool.random(6)
        // Uses baseRepository.uid when the logged-in user's uuid is blank.
        val uid = baseRepository.loginUser.uuid.ifBlank { baseRepository.uid }
        return ScheduleSharePostData(
            uuid = uuid(),
            appId = SCHEDULE_SHARE_APP_ID,
            appCode = SCHEDULE_SHARE_APP_CODE,
            shareId = secret,
            name = "极简排班${MyDateTool.toDateTimeString(Date())}",
            remark = "${duties.size}条排班数据",
            content = content,
            userUuid = uid
        )
    }

    /**
     * 导入分享数据：重写 uuid 后写入本地。
     */
    private suspend fun importShareData(source: ScheduleShareData) {
        // New ids are assigned by plain text replacement over the whole serialized JSON. Every
        // occurrence of an old project, work plan, schedule plan or alarm id takes the new value,
        // including references in other fields such as workIds or currentProject.
        var json = com.alibaba.fastjson2.JSON.toJSONString(source)
        // associate keeps the last entry for a repeated old id, so duplicates all map to a single
        // new id.
        val projectMap = source.projects.associate { it.uuid to uuid() }
        val workMap = source.workPlans.associate { it.uuid to uuid() }
        val planMap = source.schedulePlans.associate { it.uuid to uuid() }
        val alarmMap = source.alarms.associate { it.uuid to uuid() }
        (projectMap + workMap + planMap + alarmMap).forEach { (oldId, newId) ->
            if (oldId.isNotBlank()) {
                json = json.replace(oldId, newId)
            }
        }
        val data = com.alibaba.fastjson2.JSON.parseObject(json, ScheduleShareData::class.java)
        // Returns without inserting anything when there is no project or the first one has no
        // uuid; that uuid becomes the active project at the end.
        val firstProject = data.projects.firstOrNull() ?: return
        val firstProjectId = firstProject.uuid ?: return
        val typedName = newProjectName.trim()
        data.projects.forEachIndexed { index, project ->
            // 手填项目名称只用于首个项目；其余项目取原名 "_" 前的部分并追加随机编号
            val projectName = if (typedName.isNotBlank() && index == 0) {
                typedName
            } else if (project.name.isNotBlank()) {
                // E.g. "Night_A" keeps "Night" and gets "_导入" plus a random number; a name without
                // "_" is kept whole as the prefix.
                val prefix = project.name.split("_").first()
                prefix + "_导入" + MyRandomTool.randomNumber(100, 1000)
            } else {
                "导入排班" + MyRandomTool.randomNumber(100, 1000)
            }

            val db = project.toScheduleProject(projectName)
            scheduleService.scheduleProjectDao.insert(db)
        }
        // A work plan that lists workIds gets a config holding the JSON of the matching child work
        // plans, found among the entries that already have new ids; ids with no match are dropped.
        data.workPlans.map { workData ->
            val work = workData.toScheduleWork()
            if (workData.workIds.isNotEmpty()) {
                val childWorks = workData.workIds.mapNotNull { childId ->
                    data.workPlans.firstOrNull { it.uuid == childId }?.toScheduleWork()
                }
                work.copy(config = com.alibaba.fastjson2.JSON.toJSONString(childWorks))
            } else {
                work
            }
        }.forEach {
            scheduleService.scheduleWorkDao.insert(it)
        }
        data.schedulePlans.map { it.toSchedulePlan() }.forEach {
            scheduleService.schedulePlanDao.insert(it)
        }
        // Duty ids are not in the replacement maps, so each duty gets a new uuid here instead.
        data.duties.map { it.toScheduleDuty().copy(uuid = uuid()) }.forEach {
            scheduleService.scheduleDutyDao.insert(it)
        }
        data.alarms.map { it.toScheduleAlarm() }.forEach {
            scheduleService.alarmDao.insert(it)
        }

        // Runs after all inserts, so the active project id points at a row that now exists.
        scheduleService.setProjectId(firstProjectId)
        scheduleService.notifyWidget()
    }
}
