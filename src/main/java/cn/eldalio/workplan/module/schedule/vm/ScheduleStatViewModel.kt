/*
 * Holds the state for the schedule statistics screen: the current project, its works, plans and
 * duties, the stat date range, and the per-work counts, hours and pie-chart data built from them.
 * reload runs from init and sets the project, works, config and holidays. It then sets the stat
 * range to the month of currentDate and ends in reloadData, which runs makeStat. Every edit
 * (makeDuty, makePlanDuty, makeClean, removeCurrentDay, setFirstWork, setSecondWork, setRemark)
 * writes through scheduleDutyDao and then triggers a recompute, so the Compose state always comes
 * from the DAO. makeStat matches duties to works by uuid, so works must be loaded before it runs.
 * doExport turns the computed dutyList into an xlsx file and opens a share chooser for it.
 */
package cn.eldalio.workplan.module.schedule.vm

import android.content.Intent
import android.os.Environment
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.api.FestivalData
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.module.schedule.model.DutyDetail
import cn.eldalio.workplan.module.schedule.model.ScheduleConfig
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService
import cn.eldalio.workplan.ui.component.model.kt.RangeDate
import cn.eldalio.workplan.ui.graph.model.PieGraphData
import cn.eldalio.workplan.ui.graph.model.PieGraphItem
import cn.eldalio.workplan.ui.graph.model.makePieStatData
import cn.eldalio.workplan.util.MyDataTool
import cn.eldalio.workplan.util.MyDateTool
import cn.eldalio.workplan.util.dateStr
import cn.eldalio.workplan.util.mlog
import cn.eldalio.workplan.util.timeToFloat
import cn.eldalio.workplan.util.toIntData
import cn.eldalio.workplan.util.uuid
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * Hilt supplies the repository and the schedule service; repository is overridden below to return
 * baseRepository.
 */
@HiltViewModel
class ScheduleStatViewModel@Inject constructor(
    val baseRepository: BaseRepository,
    val scheduleService: ScheduleService,
) : BaseViewModel() {
    companion object {
        /**
         * The value is written by cacheBoolean in toggleShowRemark and read back as a string in
         * reload, with "true" as the default.
         */
        const val STAT_SHOW_REMARK_KEY = "stat_show_remark"
    }

    /**
     * Only the types "home", "work", "alarm", "stat" and "setting" are recognised by the isXxxPage
     * helpers.
     */
    var pageType: FormType by mutableStateOf(FormType("home"))
    var works: List<ScheduleWork> by mutableStateOf(listOf())
    var plans: List<SchedulePlan> by mutableStateOf(listOf())
    /**
     * makeStat replaces this with the duties of the stat range, so the by-day lookups below find
     * nothing for days outside statModel.
     */
    var dutys: List<ScheduleDuty> by mutableStateOf(listOf())
    var periodDutys: List<ScheduleDuty> by mutableStateOf(listOf())
    var currentDate: Date by mutableStateOf(Date())
    var currentProjectName: String by mutableStateOf("")
    var projectList: List<ScheduleProject> by mutableStateOf(listOf())
    var homeEdit: Boolean by mutableStateOf(false)

    /**
     * Incremented at the end of every makeStat run, so its value changes each time the statistics
     * are rebuilt.
     */
    var gid: Int by mutableStateOf(0)

    var holidayMap: Map<String, FestivalData> by mutableStateOf(mapOf())
    var config: ScheduleConfig by mutableStateOf(ScheduleConfig())

    var adding: Boolean by mutableStateOf(false)
    var clear: Boolean by mutableStateOf(false)
    /**
     * Starts true, so makeEdit refuses to enter edit mode until reload has loaded at least one
     * work.
     */
    var isEmptyWork: Boolean by mutableStateOf(true)
    var dutyList: List<DutyDetail> by mutableStateOf(listOf())
    /**
     * associate keys this by work name, so when two works share a name the later one replaces the
     * earlier.
     */
    var workDurationMap: Map<String, String> by mutableStateOf(emptyMap())
    var totalDuration: String by mutableStateOf("")

    /**
     * When toggle is true and editing is already on, this leaves edit mode. Otherwise it enters
     * edit mode, but only when works exist; if not, it shows a toast.
     */
    fun makeEdit(toggle: Boolean = false) {
        if (toggle && homeEdit) {
            homeEdit = false
        } else {
            if (isEmptyWork) {
                toast("请先设置好班次再来排班")
                return
            }
            homeEdit = true
            formType = FormType("self")
        }
    }

    /**
     * The order matters: the project id is resolved first, because works, plans and the stat query
     * are all filtered by currentProjectId.
     */
    override fun reload() {
        viewModelScope.launch {
            scheduleService.tryInitProject()
            currentProjectId = scheduleService.getProjectId()
            projectList = scheduleService.scheduleProjectDao.list()
            val currentProject =
                projectList.firstOrNull { it.uuid == currentProjectId }
            if (currentProject != null) {
                currentProjectName = currentProject.name
            } else {
                // Falls back to the first project and stores it when the saved id is not in the
                // list. This relies on tryInitProject leaving the list non-empty.
                currentProjectId = projectList[0].uuid
                scheduleService.setProjectId(currentProjectId)
                currentProjectName = projectList[0].name
            }
            formType = FormType("self")
            oldSid = baseRepository.sid
            // Holidays are fetched only for the year that currentDate falls in.
            holidayMap = baseRepository.fetchHoliday(MyDateTool.getYear(currentDate))
            config = scheduleService.getConfig()
            works = scheduleService.scheduleWorkDao.listByProject(currentProjectId)
            plans = scheduleService.schedulePlanDao.listByProject(currentProjectId)
            isEmptyWork = works.isEmpty()
            // Resets the stat range to the whole month of currentDate: from the first day,
            // formatted by dateStr, to the last-day string.
            statModel = RangeDate(
                dateStr(MyDateTool.getStartDayOfMonth(currentDate)),
                MyDateTool.getLastDayStringOfMonth(currentDate)
            )
            val cachedShowRemark = baseRepository.getCache(STAT_SHOW_REMARK_KEY, "true")
            // Any cached value other than "false" shows remarks, so a missing cache entry gives
            // true.
            showRemark = cachedShowRemark != "false"
            reloadData()
        }
    }

    /**
     * The flag flips at once for the UI and is persisted in the background.
     */
    fun toggleShowRemark() {
        showRemark = !showRemark
        viewModelScope.launch {
            baseRepository.cacheBoolean(STAT_SHOW_REMARK_KEY, showRemark)
        }
    }

    /**
     * dataChanged is ignored; every call recomputes the statistics through makeStat.
     */
    override fun reloadData(dataChanged: Boolean) {
        viewModelScope.launch {
            makeStat()
        }
    }

    fun doChange() {
        reloadData(false)
    }

    val currentDateStr: String
        get() {
            return MyDateTool.toDateString(currentDate)
        }

    fun isHomePage() = pageType.type == "home"
    fun isWorkPage() = pageType.type == "work"
    fun isAlarmPage() = pageType.type == "alarm"
    fun isStatPage() = pageType.type == "stat"
    fun isSettingPage() = pageType.type == "setting"

    /**
     * When no duty exists for the day this returns a blank ScheduleDuty; saveDuty checks isAdd()
     * to tell that case apart.
     */
    fun fetchDuty(): ScheduleDuty {
        val duty = dutys.firstOrNull { it.day == MyDateTool.toDateString(currentDate) }
        return duty ?: ScheduleDuty()
    }

    fun fetchDutyRemark(date: Date): String {
        val duty = dutys.firstOrNull { it.day == MyDateTool.toDateString(date) }
        return duty?.remark ?: ""
    }

    fun fetchDutyWork(date: Date): ScheduleWork {
        // Lookup takes two steps: the day's duty, then the work matching its workUuid. If either
        // is missing, a blank ScheduleWork is returned.
        val dutyModel = dutys.firstOrNull { it.day == MyDateTool.toDateString(date) } ?: return ScheduleWork()
        return works.firstOrNull { it.uuid == dutyModel.workUuid } ?: ScheduleWork()
    }

    fun fetchSecondDutyWork(date: Date): ScheduleWork {
        val dutyModel = dutys.firstOrNull { it.day == MyDateTool.toDateString(date) } ?: return ScheduleWork()
        return works.firstOrNull { it.uuid == dutyModel.secondWorkUuid } ?: ScheduleWork()
    }

    /**
     * Deletes only when the current day has a stored duty, so an empty day triggers no recompute.
     */
    fun removeCurrentDay() {
        viewModelScope.launch {
            val list = scheduleService.scheduleDutyDao.findByDay(currentProjectId, currentDateStr)
            if (!list.isEmpty()) {
                scheduleService.scheduleDutyDao.deleteByDay(currentProjectId, currentDateStr)
                reloadData(true)
            }
        }
    }

    fun goDay(day: Int) {
        currentDate = MyDateTool.gapDay(currentDate, day)
    }

    fun finish() {
        homeEdit = false
    }

    /**
     * Replaces the current day's duty with one built from the work's first and second uuids. It
     * then moves currentDate forward by one day, so repeated taps fill consecutive days. adding
     * stays true while this runs.
     */
    fun makeDuty(work: ScheduleWork) {
        adding = true
        viewModelScope.launch {
            val list = scheduleService.scheduleDutyDao.findByDay(currentProjectId, currentDateStr)
            if (!list.isEmpty()) {
                scheduleService.scheduleDutyDao.deleteByDay(currentProjectId, currentDateStr)
            }
            val myDuty = ScheduleDuty(
                uuid = uuid(),
                day = currentDateStr,
                workUuid = work.fetchFirstWorkUuid(),
                secondWorkUuid = work.fetchSecondWorkUuid(),
                projectUuid = currentProjectId
            )
            scheduleService.scheduleDutyDao.insert(myDuty)
            currentDate = MyDateTool.gapDay(currentDate, 1)
            reloadData(true)
            adding = false
        }
    }

    /**
     * Fills config.autoDay days, starting at currentDate, by cycling through the plan's entries.
     * With 3 entries and autoDay 7, days 0 to 6 use entries 0,1,2,0,1,2,0.
     */
    fun makePlanDuty(it: SchedulePlan) {
        viewModelScope.launch {
            baseRepository.loading()
            val planList = it.fetchPlans()
            val cnt = toIntData(config.autoDay)
            for (i in 0 until cnt) {
                val myDay = MyDateTool.gapDay(currentDate, i)
                // Each day is cleared first, so it ends up with only the newly generated duty.
                scheduleService.scheduleDutyDao.deleteByDay(currentProjectId, MyDateTool.toDateString(myDay))
                val work = planList[i % planList.size]
                val myDuty = ScheduleDuty(
                    uuid = uuid(),
                    day = MyDateTool.toDateString(myDay),
                    workUuid = work.fetchFirstWorkUuid(),
                    secondWorkUuid = work.fetchSecondWorkUuid(),
                    projectUuid = currentProjectId
                )
                scheduleService.scheduleDutyDao.insert(myDuty)
            }
            reloadData(true)
            baseRepository.finish()
            baseRepository.toast("周期轮班设置成功")
        }
    }

    /**
     * Date range used by makeStat, which does nothing while the range is invalid.
     */
    var statModel: RangeDate by mutableStateOf(RangeDate())

    var pieData: PieGraphData by mutableStateOf(PieGraphData())

    // 耗时统计饼图
    var durationPieData: PieGraphData by mutableStateOf(PieGraphData())

    var showRemark: Boolean by mutableStateOf(true)

    /**
     * Placed after the state properties above so they are initialised before reload's coroutine
     * assigns them. viewModelScope starts on the immediate main dispatcher and can run up to its
     * first suspension inside this call.
     */
    init {
        setCurrentPage("ScheduleMasterView")
        reload()
    }

    /**
     * Loads the range's duties and rebuilds four results from them: the per-work count, the detail
     * rows, the per-work and total hours, and both pie charts.
     */
    fun makeStat() {
        if (!statModel.isValid()) {
            return
        }
        viewModelScope.launch {
            periodDutys = scheduleService.scheduleDutyDao.listByPeriod(currentProjectId, statModel.beginDate, statModel.endDate)
            dutys = periodDutys
            val detailList = mutableListOf<DutyDetail>()
            // key=workUuid, value=累计时长(float, hour)
            val durationAccMap = mutableMapOf<String, Float>()
            var totalDurationFloat = 0f
            // cnt lives on the shared ScheduleWork objects in works, so it must be zeroed before
            // each count or earlier runs would add up.
            works.forEach { it.cnt = 0 }
            // Each duty can produce up to two detail rows, one for the first work and one for the
            // second, and each matched work adds one to its count.
            periodDutys.forEach {
                var hasCnt = false
                val firstWork = works.firstOrNull { w -> w.uuid == it.workUuid }
                if (firstWork != null) {
                    firstWork.cnt++
                    hasCnt = true
                    val d = DutyDetail()
                    d.day = it.day
                    d.weekday = MyDateTool.getWeekdayName(MyDateTool.parseDate(it.day))
                    d.work = firstWork
                    d.duration = fetchWorkDuration(firstWork)
                    d.remark = it.remark
                    if (d.duration != "") {
                        // The H:MM duration is converted to minutes and divided by 60 to
                        // accumulate hours; full-day works and works without times add nothing.
                        val durationFloat = MyDataTool.toMinutes(d.duration) / 60f
                        durationAccMap[firstWork.uuid] = (durationAccMap[firstWork.uuid] ?: 0f) + durationFloat
                        totalDurationFloat += durationFloat
                    }
                    detailList.add(d)
                }
                val secondWork = works.firstOrNull { w -> w.uuid == it.secondWorkUuid }
                if (secondWork != null) {
                    secondWork.cnt++
                    hasCnt = true
                    val d = DutyDetail()
                    d.day = it.day
                    d.weekday = MyDateTool.getWeekdayName(MyDateTool.parseDate(it.day))
                    d.work = secondWork
                    d.duration = fetchWorkDuration(secondWork)
                    d.remark = it.remark
                    if (d.duration != "") {
                        val durationFloat = MyDataTool.toMinutes(d.duration) / 60f
                        durationAccMap[secondWork.uuid] = (durationAccMap[secondWork.uuid] ?: 0f) + durationFloat
                        totalDurationFloat += durationFloat
                    }
                    detailList.add(d)
                }
                // A day with no matching work but with a remark still gets a row that carries only
                // the remark.
                if (!hasCnt && it.remark != "") {
                    detailList.add(DutyDetail(it.day, MyDateTool.getWeekdayName(MyDateTool.parseDate(it.day)), remark = it.remark))
                }
            }
            // Every work gets a count slice, including those with zero duties in the range.
            val pieItems = works.map {
                PieGraphItem(
                    it.name,
                    it.cnt.toString(),
                    it.theme
                )
            }
            dutyList = detailList
            // 工时列表：key=workName, value="x.xh"
            workDurationMap = works
                .filter { durationAccMap.containsKey(it.uuid) }
                .associate { w -> w.name to "${"%.1f".format(durationAccMap[w.uuid] ?: 0f)}h" }
            // totalDuration stays empty when no timed work occurs in the range, so the duration
            // pie's center text is empty too.
            totalDuration = if (totalDurationFloat > 0) "${"%.1f".format(totalDurationFloat)}h" else ""
            // 耗时占比饼图数据
            val durationItems = works
                .filter { durationAccMap.containsKey(it.uuid) }
                .map { w ->
                    PieGraphItem(w.name, "%.1f".format(durationAccMap[w.uuid] ?: 0f), w.theme)
                }
            val durationStatData = makePieStatData("时长统计", "h", durationItems, 1)
            durationStatData.centerText = totalDuration
            durationPieData = durationStatData
            pieData = makePieStatData("班次统计", "次", pieItems)
            // Bumped after all outputs are assigned.
            gid++
            mlog("make data", pieData)
        }
    }

    /**
     * Returns an H:MM work time, or "" for full-day works and works missing a begin or end time. A
     * rest time in extField1 is subtracted, and the result is clamped at zero, so a rest longer
     * than the shift gives "0:00".
     */
    fun fetchWorkDuration(work: ScheduleWork): String {
        if (work.fullDay) {
            return ""
        }
        if (work.gmtBegin == "" || work.gmtEnd == "") {
            return "";

        }
        var allDuration = MyDataTool.minusTime(
            work.gmtEnd,
            work.gmtBegin,
            work.gmtEnd < work.gmtBegin
        )
        if (work.extField1 == "") {
            return allDuration
        }
        var allDurationFloat = timeToFloat(allDuration, 2)
        val restDuration = timeToFloat(work.extField1, 2)
        allDurationFloat -= restDuration
        if (allDurationFloat < 0) {
            allDurationFloat = 0f
        }
        val h = allDurationFloat.toInt()
        // Hours carry two decimals, so minutes are rounded: 7.33 hours gives "7:20".
        val m = Math.round((allDurationFloat - h) * 60)
        return "%d:%02d".format(h, m)
    }

    /**
     * Builds an xlsx sheet with a header row plus one row per dutyList entry, writes it to the
     * app's external Downloads directory and opens a share chooser for the file.
     */
    fun doExport() {
        viewModelScope.launch {
            // Returns before loading(true), so no loading state is left open when there is nothing
            // to export.
            if (dutyList.isEmpty()) {
                baseRepository.toast("没有数据可导出")
                return@launch
            }
            baseRepository.loading(true)
            // 这里是导出 xlsx，因此必须用 POI 的 Workbook 工具类创建文档对象。
            val wb = XSSFWorkbook()
            try {
                val sheet = wb.createSheet("排班明细")
                val headers = listOf("日期", "星期", "班次", "上班", "下班", "休息时长", "工作时长", "备注")
                val rows = buildList {
                    add(headers.toTypedArray())
                    dutyList.forEach { item ->
                        add(
                            arrayOf(
                                item.day,
                                item.weekday,
                                item.work.name,
                                item.work.fetchBeginTime(),
                                item.work.fetchEndTime(),
                                // 时长空值按横杠归一
                                item.work.extField1.toExportDurationText(),
                                item.duration.toExportDurationText(),
                                item.remark
                            )
                        )
                    }
                }
                // rowIndex 0 is the header row, so each detail row is written at its list position
                // plus one.
                rows.forEachIndexed { rowIndex, row ->
                    // 这里是把当前统计行整理成表格逐行写入的关键步骤。
                    val excelRow = sheet.createRow(rowIndex)
                    row.forEachIndexed { columnIndex, value ->
                        excelRow.createCell(columnIndex).setCellValue(value)
                    }
                }
                // POI column widths are in 1/256 of a character, so 24 * 128 = 3072 gives about 12
                // characters, and the remark column at 48 * 128 gives about 24.
                sheet.setColumnWidth(0, 24 * 128)
                sheet.setColumnWidth(1, 16 * 128)
                sheet.setColumnWidth(2, 20 * 128)
                sheet.setColumnWidth(3, 20 * 128)
                sheet.setColumnWidth(4, 20 * 128)
                sheet.setColumnWidth(5, 20 * 128)
                sheet.setColumnWidth(6, 20 * 128)
                sheet.setColumnWidth(7, 48 * 128)

                // 写入应用专属的下载目录
                val exportDir = baseRepository.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                // A null directory means external storage is unavailable; returning here still
                // runs the finally block, which closes the workbook and ends loading.
                if (exportDir != null && !exportDir.exists()) exportDir.mkdirs()
                if (exportDir == null) {
                    baseRepository.toast("导出目录不可用")
                    return@launch
                }
                // The timestamp goes down to the second, so exports made in different seconds do
                // not overwrite each other.
                val exportFileName = "极简排班明细_${MyDateTool.format(java.util.Date(), "yyyyMMdd_HHmmss")}.xlsx"
                val exportFile = File(exportDir, exportFileName)
                // 这里是最终写出 xlsx 文件的关键步骤。
                FileOutputStream(exportFile).use { outputStream ->
                    wb.write(outputStream)
                }
                // The finally block closes the workbook again inside runCatching, so any error
                // from that second close is swallowed.
                wb.close()
                // The authority must match a FileProvider declared for this package name, or
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    baseRepository.context,
                    "${baseRepository.context.packageName}.TTFileProvider",
                    exportFile
                )
                val subIntent = Intent()
                subIntent.setAction(Intent.ACTION_SEND)
                subIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // 这里必须用 Excel 的 MIME type，系统和接收方才会把文件当成 xlsx 处理。
                subIntent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                // Lets the receiving app read the content URI without any storage permission of
                // its own.
                subIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val shareIntent = Intent.createChooser(subIntent, "分享排班明细")
                // Needed because startActivity is called on the repository's context rather than
                // on an Activity.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                baseRepository.context.startActivity(shareIntent)
                baseRepository.toast("已导出到下载目录")
            } catch (_: IOException) {
                baseRepository.toast("导出失败")
            } finally {
                runCatching { wb.close() }
                baseRepository.finish()
            }
        }
    }

    /**
     * Examples: "" gives "--", "7:30" gives "7小时30分钟", "8:00" gives "8小时", "0:45" gives "45分钟" and
     * "0:00" gives "--". A text without exactly one colon is returned unchanged, and non-numeric
     * parts count as 0.
     */
    private fun String.toExportDurationText(): String {
        if (isBlank()) return "--"
        val parts = split(":")
        if (parts.size != 2) return this
        val hour = parts[0].toIntOrNull() ?: 0
        val minute = parts[1].toIntOrNull() ?: 0
        if (hour <= 0 && minute <= 0) return "--"
        return when {
            hour > 0 && minute > 0 -> "${hour}小时${minute}分钟"
            hour > 0 -> "${hour}小时"
            else -> "${minute}分钟"
        }
    }

    override val repository: BaseRepository
        get() = baseRepository

    /**
     * Switches the project, resets currentDate to today and reloads works and plans before
     * recomputing. statModel is left as it was, so the stat range is kept.
     */
    fun changeProject(it: ScheduleProject) {
        viewModelScope.launch {
            scheduleService.setProjectId(it.uuid)
            currentProjectName = it.name
            currentProjectId = it.uuid
            currentDate = Date()
            works = scheduleService.scheduleWorkDao.listByProject(currentProjectId)
            plans = scheduleService.schedulePlanDao.listByProject(currentProjectId)
            isEmptyWork = works.isEmpty()
            reloadData(true)
            resetForm()
        }
    }

    /**
     * Persists the config object as it currently is; nothing is reloaded afterwards.
     */
    fun changeConfig() {
        viewModelScope.launch {
            scheduleService.configDao.set(config)
        }
    }

    fun setFirstWork(work: ScheduleWork) {
        // Edits the duty for currentDate as found in dutys; see makeStat for which days dutys
        // holds. saveDuty reads other days from the DAO.
        val duty = fetchDuty()
        viewModelScope.launch {
            saveDuty(duty) { workUuid = work.uuid }
            resetForm()
            baseRepository.reload()
        }
    }

    /**
     * Same flow as setFirstWork, but it changes secondWorkUuid.
     */
    fun setSecondWork(work: ScheduleWork) {
        val duty = fetchDuty()
        viewModelScope.launch {
            saveDuty(duty) { secondWorkUuid = work.uuid }
            resetForm()
            baseRepository.reload()
        }
    }

    /**
     * dutys only holds the stat range, so a day missing there is looked up in the DAO; a day
     * without any duty gets a new record.
     */
    private suspend fun saveDuty(duty: ScheduleDuty, change: ScheduleDuty.() -> Unit) {
        val stored = if (duty.isAdd()) scheduleService.scheduleDutyDao.findByDay(currentProjectId, currentDateStr).firstOrNull() else duty
        if (stored == null) {
            // A new record gets a fresh uuid, currentDateStr and the project id before the change
            // runs, so the change only needs to set its one field.
            scheduleService.scheduleDutyDao.insert(ScheduleDuty(uuid(), currentDateStr, projectUuid = currentProjectId).apply(change))
        } else {
            scheduleService.scheduleDutyDao.update(stored.apply(change))
        }
    }

    /**
     * Returns true at once, before the save finishes. reload also resets the stat range to
     * currentDate's month and ends in reloadData, so makeStat runs twice here.
     */
    fun setRemark(remark: String): Boolean {
        val duty = fetchDuty()
        viewModelScope.launch {
            saveDuty(duty) { this.remark = remark }
            reload()
            reloadData(true)
        }
        return true
    }

    /**
     * Deletes duties for config.autoDay days starting at currentDate, including that day itself.
     * An autoDay of 0 deletes nothing, but the recompute and the toast still run.
     */
    fun makeClean() {
        viewModelScope.launch {
            baseRepository.loading()
            val cnt = toIntData(config.autoDay)
            for (i in 0 until cnt) {
                val myDay = MyDateTool.gapDay(currentDate, i)
                scheduleService.scheduleDutyDao.deleteByDay(currentProjectId, MyDateTool.toDateString(myDay))
            }
            reloadData(true)
            baseRepository.finish()
            baseRepository.toast("周期内班次已被清空")
        }
    }
}
