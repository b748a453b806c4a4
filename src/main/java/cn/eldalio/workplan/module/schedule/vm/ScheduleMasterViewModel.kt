/*
 * Hilt view model behind the schedule screen: it holds the current project, the selected day, the
 * shift definitions (works), the rotation plans and the day records (dutys) as Compose state, and
 * writes day records through the DAOs of ScheduleService. Construction runs reload(), which
 * resolves the current project, loads holidays, config, works and plans, then calls reloadData().
 * reloadData() rebuilds the month grid and calls makeStat(), which reloads the month's records
 * into dutys and periodDutys and recounts each work for the pie chart. The edit functions write to
 * the DAO and then call reloadData(true), which also refreshes widgets and notifications, while
 * plain navigation uses reloadData(false). The migrate tip and the member reminder follow one
 * pattern: throttle by a cached last-shown day, yield while formType is something other than
 * empty, "self" or "plan", wait, recheck, then set formType, and the matching mark functions
 * record the day and restore formType.
 */
package cn.eldalio.workplan.module.schedule.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.api.FestivalData
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.model.MonthDateInfo
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.ScheduleConfig
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.service.PhotoImportService
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.ui.component.model.kt.RangeDate
import cn.eldalio.workplan.ui.graph.model.PieGraphData
import cn.eldalio.workplan.ui.graph.model.PieGraphItem
import cn.eldalio.workplan.ui.graph.model.makePieStatData
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.ifv
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.toIntData
import cn.eldalio.workplan.util.uuid
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ScheduleMasterViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService,
    val photoImportService: PhotoImportService,
) : BaseViewModel() {
    /**
     * Selected tab; isHomePage through isSettingPage compare its type with "home", "work",
     * "alarm", "stat" and "setting".
     */
    var pageType by mutableStateOf(FormType("home"))

    /**
     * Shift definitions of the current project; makeStat writes each element's cnt in place, so
     * these same objects also carry the month's counts.
     */
    var works by mutableStateOf<List<ScheduleWork>>(emptyList())
    var plans by mutableStateOf<List<SchedulePlan>>(emptyList())
    /**
     * Records of the month loaded by makeStat; every fetch* lookup searches only this list, so a
     * day outside that month resolves to the empty default.
     */
    var dutys by mutableStateOf<List<ScheduleDuty>>(emptyList())
    var periodDutys by mutableStateOf<List<ScheduleDuty>>(emptyList())

    override val repository: BaseRepository
        get() = baseRepository

    var currentDate by mutableStateOf(Date())
    /**
     * Day key matched against ScheduleDuty.day and passed to the day queries of the duty DAO.
     */
    val currentDateStr: String get() = MyDateTool.toDateString(currentDate)
    var currentProjectName by mutableStateOf("")
    var projectList by mutableStateOf<List<ScheduleProject>>(emptyList())
    var homeEdit by mutableStateOf(false)
    var remarkBubbleDismissed by mutableStateOf("")   // 记录哪一天的气泡已被关闭
    private var migrateTipShownDay by mutableStateOf("")        // 本次会话已展示的迁移提示日期，防并发重复触发
    var migrateTipHasShared by mutableStateOf(false)            // 弹窗用：是否已分享过
    private var vipRemindShownDay by mutableStateOf("")        // 本次会话已展示的会员提醒日期，防并发重复触发

    fun makeEdit(toggle: Boolean = false) {
        // A toggle while already editing leaves edit mode through finish(); with no work defined,
        // edit mode is refused because there is nothing to assign.
        if (toggle && homeEdit) {
            finish()
        } else if (isEmptyWork) {
            toast("请先设置好班次再来排班")
        } else {
            homeEdit = true
            formType = FormType("self")
        }
    }

    override fun reload() {
        viewModelScope.launch {
            scheduleService.tryInitProject()
            currentProjectId = scheduleService.getProjectId()
            projectList = scheduleService.scheduleProjectDao.list()
            // When the stored project id matches none in the list, the first project is taken and
            // saved back through setProjectId, so the service and this view model agree.
            val needProject = projectList.find { it.uuid == currentProjectId }
            if (needProject != null) {
                currentProjectName = needProject.name
            } else {
                currentProjectId = projectList[0].uuid
                scheduleService.setProjectId(currentProjectId)
                currentProjectName = projectList[0].name
            }
            formType = FormType("self")

            oldSid = repository.sid
            holidayMap = repository.fetchHoliday(MyDateTool.getYear(currentDate))
            config = scheduleService.getConfig()
            works = scheduleService.scheduleWorkDao.listByProject(currentProjectId)
            plans = scheduleService.schedulePlanDao.listByProject(currentProjectId)
            isEmptyWork = works.isEmpty()
            reloadData()
            // The hint and the share tip keep showing until closeConfigHint and closeShareTip
            // cache their dismiss flags as true.
            showConfigHint = !repository.booleanCache(CONFIG_HINT_KEY)
            showShareTip = !repository.booleanCache(SHARE_TIP_DISMISS_KEY)
            // Checked after the other steps, so a pending upgrade takes formType over from "self".
            if (repository.tryUpgrade()) {
                formType = FormType("upgrade")
            }
            scheduleService.tryNotify()
        }
    }

    override fun reloadData(dataChanged: Boolean) {
        viewModelScope.launch {
            // A day in another year (or a failed fetch) fetches that year's holidays.
            val year = MyDateTool.getYear(currentDate)
            if (holidayMap.keys.none { it.startsWith("$year-") }) {
                holidayMap = repository.fetchHoliday(year)
            }
            // Holidays reach the grid only when config.showFestival is on; otherwise an empty map
            // is passed.
            monthInfos = MyDateTool.getMonthInfo(
                currentDate, config.isMondayFirst(),
                ifv(config.showFestival, holidayMap, emptyMap()),
                config.fillCalendar
            )
            makeStat()
            // doChange and goDay pass false, so only the grid and stats refresh; the edit
            // functions pass true, which also refreshes widgets and notifications.
            if (!dataChanged) {
                return@launch
            }
            scheduleService.notifyWidget()

            scheduleService.makeNotify()
        }
    }

    fun isFocus(date: Date): Boolean {
        val dateStr = dateStr(date)
        return currentDateStr == dateStr
    }

    fun doChange() {
        reloadData(false)
    }

    var showConfigHint by mutableStateOf(true)
    var showShareTip by mutableStateOf(false)

    fun closeConfigHint() {
        showConfigHint = false
        viewModelScope.launch {
            repository.cacheBoolean(CONFIG_HINT_KEY, true)
        }
    }

    var gid by mutableStateOf(0)
    var holidayMap by mutableStateOf<Map<String, FestivalData>>(emptyMap())
    fun isHomePage(): Boolean {
        return pageType.type == "home"
    }

    fun isWorkPage(): Boolean {
        return pageType.type == "work"
    }

    fun isAlarmPage(): Boolean {
        return pageType.type == "alarm"
    }


    fun isStatPage(): Boolean {
        return pageType.type == "stat"
    }

    fun isSettingPage(): Boolean {
        return pageType.type == "setting"
    }

    var config by mutableStateOf(ScheduleConfig())


    var adding by mutableStateOf(false)
    var clear by mutableStateOf(false)
    fun fetchDuty(): ScheduleDuty {
        // Returns a fresh ScheduleDuty() when the selected day has no record in dutys;
        // setFirstWork, setSecondWork and setRemark branch on isAdd() of that result.
        return dutys.find { it.day == MyDateTool.toDateString(currentDate) } ?: ScheduleDuty()
    }

    fun fetchDutyRemark(date: Date): String {
        return dutys.find { it.day == MyDateTool.toDateString(date) }?.remark ?: ""
    }

    fun fetchDutyWork(date: Date): ScheduleWork {
        // Two lookups: the day's record, then the work whose uuid matches its workUuid; a missing
        // record or an unknown work uuid both yield an empty ScheduleWork().
        val duty = dutys.find { it.day == MyDateTool.toDateString(date) } ?: return ScheduleWork()
        return works.find { it.uuid == duty.workUuid } ?: ScheduleWork()
    }

    fun fetchSecondDutyWork(date: Date): ScheduleWork {
        val duty = dutys.find { it.day == MyDateTool.toDateString(date) } ?: return ScheduleWork()
        // Same lookup, but through secondWorkUuid.
        return works.find { it.uuid == duty.secondWorkUuid } ?: ScheduleWork()
    }

    fun removeCurrentDay() {
        viewModelScope.launch {
            val dutyDao = scheduleService.scheduleDutyDao
            val currentDutys = dutyDao.findByDay(currentProjectId, currentDateStr)
            // The delete and the reload run only if the day has records, so an empty day triggers
            // no widget or notification refresh.
            if (currentDutys.isNotEmpty()) {
                dutyDao.deleteByDay(currentProjectId, currentDateStr)
                reloadData(true)
            }
        }
    }

    fun goDay(day: Int) {
        // Only the month field is compared. Example: goDay(1) from the last day of a month changes
        // the month and calls doChange, while goDay(1) from the 10th keeps the loaded grid and
        // stats.
        val month = currentDate.month
        currentDate = MyDateTool.gapDay(currentDate, day)
        if (month != currentDate.month) {
            doChange()
        }
    }


    var isEmptyWork by mutableStateOf(true)


    var monthInfos by mutableStateOf<List<List<MonthDateInfo>>>(emptyList())
    fun finish() {
        homeEdit = false
        viewModelScope.launch {
            repository.reload()
            scheduleService.makeNotify()
        }
        // Called right after launching the save coroutine, not after it completes; checkVipRemind
        // starts its own coroutine.
        checkVipRemind()
    }

    fun makeDuty(work: ScheduleWork) {
        // adding stays true until the new record is inserted and the reload has been started.
        adding = true
        viewModelScope.launch {
            val dutyDao = scheduleService.scheduleDutyDao
            val currentDutys = dutyDao.findByDay(currentProjectId, currentDateStr)
            // The remark is read before deleting, so replacing a day's shift keeps its note.
            val remark = currentDutys.firstOrNull()?.remark ?: ""
            if (currentDutys.isNotEmpty()) {
                dutyDao.deleteByDay(currentProjectId, currentDateStr)
            }
            val duty = ScheduleDuty(
                uuid(), currentDateStr, "", work.fetchFirstWorkUuid(), work.fetchSecondWorkUuid(),
                currentProjectId, remark
            )
            dutyDao.insert(duty)
            // Moves on to the next day, so repeated picks fill consecutive days.
            currentDate = MyDateTool.gapDay(currentDate, 1)
            reloadData(true)
            adding = false
        }
    }

    fun makePlanDuty(it: SchedulePlan) {
        viewModelScope.launch {
            // Paired with repository.finish() after the loop.
            repository.loading()
            val planWorks = it.fetchPlans()
            val size = toIntData(config.autoDay)
            // Covers autoDay days starting at currentDate inclusive. Each day's old duty is
            // deleted first, so a day holds at most the new one; its remark carries over.
            for (i in 0 until size) {
                val nowDate = MyDateTool.gapDay(currentDate, i)
                val remark = scheduleService.scheduleDutyDao.findByDay(currentProjectId, MyDateTool.toDateString(nowDate))
                    .firstOrNull()?.remark ?: ""
                scheduleService.scheduleDutyDao.deleteByDay(
                    currentProjectId,
                    MyDateTool.toDateString(nowDate)
                )
                // Plan works repeat cyclically: with autoDay 7 and a three-work plan, days 0 to 6
                // get works 0, 1, 2, 0, 1, 2, 0.
                val currentWork = planWorks[i % planWorks.size]
                val duty = ScheduleDuty(
                    uuid(),
                    MyDateTool.toDateString(nowDate),
                    "",
                    currentWork.fetchFirstWorkUuid(),
                    currentWork.fetchSecondWorkUuid(),
                    currentProjectId,
                    remark
                )
                scheduleService.scheduleDutyDao.insert(duty)
            }
            reloadData(true)
            repository.finish()
            repository.toast("周期轮班设置成功")
        }
    }

    var statModel by mutableStateOf(RangeDate())
    var pieData by mutableStateOf(PieGraphData())
    private var statJob: Job? = null
    fun makeStat() {
        // The range is the whole month of currentDate: first day from getStartDayOfMonth, last day
        // from getLastDayStringOfMonth.
        val time = MyDateTool.getStartDayOfMonth(currentDate)
        val first = dateStr(time)
        val last = MyDateTool.getLastDayStringOfMonth(currentDate)
        statModel = RangeDate(first, last)
        // An invalid range leaves dutys, counts and chart as they were.
        if (!statModel.isValid()) {
            return
        }
        // A newer rebuild replaces one still reading, so an older month's read can't land last.
        statJob?.cancel()
        statJob = viewModelScope.launch {
            periodDutys = scheduleService.scheduleDutyDao.listByPeriod(
                currentProjectId, statModel.beginDate, statModel.endDate
            )
            // dutys and periodDutys hold the same list; the day lookups read dutys.
            dutys = periodDutys
            // 重置后按本期排班重新统计各班次次数
            works.forEach { it.cnt = 0 }
            // Each record counts once for its first work and once for its second, so a work placed
            // in both slots counts twice. Example: 10 records with first work A, 4 of them with
            // second work B, give A a count of 10 and B a count of 4.
            periodDutys.forEach {
                val findWork = works.find { w -> w.uuid == it.workUuid }
                if (findWork != null) {
                    findWork.cnt = findWork.cnt + 1
                }
                val findWork2 = works.find { w -> w.uuid == it.secondWorkUuid }
                if (findWork2 != null) {
                    findWork2.cnt = findWork2.cnt + 1
                }
            }

            // Every work gets a slice entry, including works with a count of 0.
            val pieItems = works.map {
                PieGraphItem(it.name, it.cnt.toString(), it.theme)
            }
            pieData = makePieStatData("班次统计", "次", pieItems)
            // gid rises by one each time the chart data is rebuilt.
            gid++
            mlog("make data", pieData)
        }
    }

    fun changeProject(it: ScheduleProject) {
        viewModelScope.launch {
            // Switches the stored project and the in-memory id and name; this function does not
            // itself reload works, plans or the month data.
            scheduleService.setProjectId(it.uuid)
            currentProjectName = it.name
            currentProjectId = it.uuid
            repository.reload()
            resetForm()
        }
    }

    fun changeConfig() {
        viewModelScope.launch {
            val configDao = scheduleService.configDao
            // Writes the whole current config object; the calendar uses the changes only at the
            // next reloadData.
            configDao.set(config)
        }
    }

    companion object {
        /**
         * Keys for booleanCache and cacheBoolean; a cached true means the hint or tip was
         * dismissed.
         */
        private const val CONFIG_HINT_KEY = "home_config_hint_dismissed"
        const val SHARE_TIP_DISMISS_KEY = "share_data_tip_dismissed"

        const val MIGRATE_TIP_SHARE_COUNT_KEY = "scheduleShareCount"   // 分享次数
        const val MIGRATE_TIP_SHARED_KEY = "scheduleSharedFlag"        // 是否已参与共享
        const val MIGRATE_TIP_LAST_SHOW_KEY = "migrateTipLastShowDay"  // 骚扰终止：上次展示日期
        const val MIGRATE_TIP_INTERVAL_DAYS = 3L                       // 未共享：间隔天数
        const val MIGRATE_TIP_SHARE_COUNT_MAX = 3                      // 分享次数上限，达到后迁移提示不再展示
        const val MIGRATE_TIP_SHARED_INTERVAL_DAYS = 30L               // 已共享：间隔天数

        const val VIP_REMIND_LAST_SHOW_KEY = "vipRemindLastShowDay"
        const val VIP_REMIND_INTERVAL_DAYS = 7L   // 会员提醒间隔：一周只弹一次
    }

    fun closeShareTip() {
        showShareTip = false
        viewModelScope.launch {
            repository.cacheBoolean(SHARE_TIP_DISMISS_KEY, true)
        }
    }

    fun refreshWidgets() {
        repository.reloadWidget()
        toast("刷新小组件成功")
    }

    /**
     * 符合条件时异步展示迁移提示弹窗。
     * 业务流程：拉起后台协程 → 查询最早排班记录（无则不弹）→
     *   中转页空闲（formType.type 为空 / "self" / "plan"）时延迟 5s 后抢占中转页 →
     *   弹出 migrateTip 全屏弹窗。
     * 不适用范围：已有其他中转页时让位，不抢占。
     * 排除场景：分享次数累计达到 3 次；本次会话同一天已展示（防并发重复）。
     * 例外场景：节流——上次展示日距今 < 间隔天数时本次不触发（未共享 3 天、已共享 30 天）。
     */
    fun checkMigrateTip() {
        viewModelScope.launch {
            val firstDuty = scheduleService.scheduleDutyDao.findFirst() ?: return@launch
            val today = dateStr(Date())
            // 本次会话同一天防并发重复触发
            if (migrateTipShownDay == today) return@launch
            // 分享次数上限：已参与共享时至少计为 1 次，累计 3 次后不再展示
            var shareCount = repository.intCache(MIGRATE_TIP_SHARE_COUNT_KEY)
            // Example: the shared flag set with a cached count of 0 gives an effective count of 1,
            // which selects the 30-day interval and marks the dialog as shared.
            if (repository.booleanCache(MIGRATE_TIP_SHARED_KEY) && shareCount < 1) {
                shareCount = 1
            }
            if (shareCount >= MIGRATE_TIP_SHARE_COUNT_MAX) return@launch
            // 骚扰终止：未共享 3 天 / 已共享 30 天内不重复触发
            val lastShowDay = repository.getCache(MIGRATE_TIP_LAST_SHOW_KEY)
            if (!isMigrateTipIntervalReached(lastShowDay, shareCount)) return@launch
            // 让位条件：仅空闲或未操作中转页时才继续
            if (formType.type.isNotEmpty() && formType.type != "self" && formType.type != "plan") {
                return@launch
            }
            // 延迟 5s 后再抢占中转页
            delay(5000L)
            // The checks repeat after the delay because the share count, formType or the shown day
            // can change during the 5 s wait.
            if (migrateTipShownDay == today) return@launch
            // 延迟后重新读一次分享次数
            var shareCountFinal = repository.intCache(MIGRATE_TIP_SHARE_COUNT_KEY)
            if (repository.booleanCache(MIGRATE_TIP_SHARED_KEY) && shareCountFinal < 1) {
                shareCountFinal = 1
            }
            if (shareCountFinal >= MIGRATE_TIP_SHARE_COUNT_MAX) return@launch
            // 复查让位条件
            if (formType.type.isNotEmpty() && formType.type != "self" && formType.type != "plan") {
                return@launch
            }
            // migrateTipShownDay is not set here; only markMigrateTipShown writes it.
            migrateTipHasShared = shareCountFinal > 0
            formType = FormType("migrateTip")
        }
    }

    /**
     * 骚扰终止判定：上次展示日距今是否 ≥ 间隔天数。
     * 已共享用户使用较长的间隔。
     * lastShowDay 为空（从未展示过）→ 放行。
     */
    private fun isMigrateTipIntervalReached(lastShowDay: String, shareCount: Int): Boolean {
        // Example: shareCount 0 and a last show 2 days ago gives 2 >= 3, false, while 3 days
        // passes; with shareCount 1 the same check needs 30 days.
        val gapDays = if (shareCount > 0) MIGRATE_TIP_SHARED_INTERVAL_DAYS else MIGRATE_TIP_INTERVAL_DAYS
        if (lastShowDay.isBlank()) return true
        return try {
            val lastDate = LocalDate.parse(lastShowDay)
            // DAYS.between counts whole days from lastDate to today; a last show dated after today
            // gives a negative count and blocks.
            ChronoUnit.DAYS.between(lastDate, LocalDate.now()) >= gapDays
        } catch (e: Exception) {
            // 日期格式异常 → 不阻塞主流程，放行
            true
        }
    }

    /**
     * 标记本次会话已展示（内存防并发），并写持久化展示日期（骚扰终止依据）。
     * 同时关闭弹窗恢复原中转页态；IO 异步执行。
     */
    fun markMigrateTipShown() {
        val today = dateStr(Date())
        // Set before the async cache write, so a checkMigrateTip started the same day stops at its
        // session check even while the write is pending.
        migrateTipShownDay = today
        // Returns to the edit panel when still editing, otherwise to the empty FormType().
        formType = ifv(homeEdit, FormType("self"), FormType())
        viewModelScope.launch {
            repository.cache(MIGRATE_TIP_LAST_SHOW_KEY, today)
        }
    }

    // ==================== 会员提醒 ====================

    /**
     * 注册 ≥5 天且非会员时，每隔 7 天弹出一次会员提醒。
     * 触发时机：保存排班（finish）后。
     * 跳过条件：同迁移提示（让位 self/plan/空状态、7 天节流、本次会话防重）。
     */
    fun checkVipRemind() {
        viewModelScope.launch {
            // 注册不满 5 天不提醒
            if (repository.getRegistDay() < 5) return@launch
            // 已是会员不提醒
            if (repository.isVip()) return@launch
            val today = dateStr(Date())
            // 本次会话防重
            if (vipRemindShownDay == today) return@launch
            // 7 天节流
            val lastShowDay = repository.getCache(VIP_REMIND_LAST_SHOW_KEY)
            if (!isVipRemindIntervalReached(lastShowDay)) return@launch
            // 让位：仅空闲或未操作中转页（self/plan）时才展示
            if (formType.type.isNotEmpty() && formType.type != "self" && formType.type != "plan") {
                return@launch
            }
            // 延迟弹出
            delay(1500L)
            if (vipRemindShownDay == today) return@launch
            if (formType.type.isNotEmpty() && formType.type != "self" && formType.type != "plan") {
                return@launch
            }
            // Unlike the migrate tip, the session day is set here when showing, so a second call
            // that day stops early even before markVipRemindShown runs.
            vipRemindShownDay = today
            formType = FormType("vipRemind")
        }
    }

    private fun isVipRemindIntervalReached(lastShowDay: String): Boolean {
        if (lastShowDay.isBlank()) return true
        return try {
            val lastDate = LocalDate.parse(lastShowDay)
            // Example: last shown 6 days ago gives 6 >= 7, false; from 7 days on the reminder is
            // allowed again. A blank or unparsable day always allows it.
            ChronoUnit.DAYS.between(lastDate, LocalDate.now()) >= VIP_REMIND_INTERVAL_DAYS
        } catch (e: Exception) {
            true
        }
    }

    fun markVipRemindShown() {
        val today = dateStr(Date())
        vipRemindShownDay = today
        // Same restore as markMigrateTipShown; the persisted day drives the 7-day throttle.
        formType = ifv(homeEdit, FormType("self"), FormType())
        viewModelScope.launch {
            repository.cache(VIP_REMIND_LAST_SHOW_KEY, today)
        }
    }

    fun setFirstWork(work: ScheduleWork) {
        // The record is looked up before the coroutine starts, from the month data already in
        // dutys.
        val duty = fetchDuty()
        viewModelScope.launch {
            // A day without a duty gets a new record with only the first work set.
            if (duty.isAdd()) {
                scheduleService.scheduleDutyDao.insert(
                    ScheduleDuty(uuid(), currentDateStr, "", work.uuid, "", currentProjectId)
                )
            } else {
                // copy changes only workUuid, keeping the second work and the remark.
                scheduleService.scheduleDutyDao.update(duty.copy(workUuid = work.uuid))
            }
            reloadData(true)
            resetForm()
            repository.reload()
        }
    }

    fun setSecondWork(work: ScheduleWork) {
        viewModelScope.launch {
            // Here the lookup runs inside the coroutine; the update keeps the first work and the
            // remark.
            val duty = fetchDuty()
            if (duty.isAdd()) {
                val duty = ScheduleDuty(
                    uuid(), currentDateStr, "", "", work.uuid, currentProjectId
                )
                scheduleService.scheduleDutyDao.insert(duty)
            } else {
                scheduleService.scheduleDutyDao.update(duty.copy(secondWorkUuid = work.uuid))
            }
            reloadData(true)
            resetForm()
            repository.reload()
        }
    }

    fun setRemark(remark: String): Boolean {
        viewModelScope.launch {
            val duty = fetchDuty()
            if (duty.isAdd()) {
                // A remark-only record starts with empty first and second work uuids.
                val duty = ScheduleDuty(
                    uuid(), currentDateStr, "", "", "",
                    currentProjectId, remark
                )
                scheduleService.scheduleDutyDao.insert(duty)
            } else {
                scheduleService.scheduleDutyDao.update(duty.copy(remark = remark))
            }
            //此处考虑优化
            dutys = scheduleService.scheduleDutyDao.listByPeriod(
                currentProjectId, statModel.beginDate, statModel.endDate
            )
            periodDutys = dutys
            reloadData(true)
        }
        // Returns true at once, before the write completes.
        return true
    }

    fun makeClean() {
        viewModelScope.launch {
            repository.loading()
            val size = toIntData(config.autoDay)
            // Clears the same autoDay window from currentDate that makePlanDuty fills.
            for (i in 0 until size) {
                val nowDate = MyDateTool.gapDay(currentDate, i)
                scheduleService.scheduleDutyDao.deleteByDay(
                    currentProjectId,
                    MyDateTool.toDateString(nowDate)
                )
            }
            reloadData(true)
            repository.finish()
            // clear is reset only after the records are deleted and the reload started.
            clear = false
            repository.toast("周期内班次已被清空")
        }
    }

    // Last in the class, so every property above is initialised before reload() reads it.
    init {
        setCurrentPage("ScheduleMasterView")
        reload()
    }
}
